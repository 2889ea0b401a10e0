package com.ibm.dni.msgval.check.expression;

import com.ibm.dni.msgval.check.Result;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;
import java.util.Stack;

/**
 * Super class for expression
 */
public abstract class Evaluate implements Serializable
{
   private static final String COPYRIGHT = "\n" +
                                           " Licensed materials - Property of Acme\n" +
                                           "\n" +
                                           " 5655-FIN\n" +
                                           " 5724-D96\n" +
                                           "\n" +
                                           " \u00a9 Copyright Acme 2002, 2009  All Rights Reserved.\n" +
                                           "\n" +
                                           " US Government Users Restricted Rights - Use, duplication\n" +
                                           " or disclosure restricted by GSA ADP Schedule Contract\n" +
                                           " with Acme.\n";
   static final long serialVersionUID = 1L;
   /**
    * Subclasses are postfix operators applied in list order over a shared stack.
    */
   public Evaluate()
   {
       super();
   }

   /**
    * Evaluate 
    * @param stack values on stack - usually Boolean 
    * @param ruleStatus - results of the evaluated rules by id
    * @param rules - list that collects the first failed result
    * @throws LocException if program error occurs
    */
   public abstract void evaluate(Stack<Boolean> stack, Hashtable<String,Result> ruleStatus, List<Result> rules) throws LocException;
}
