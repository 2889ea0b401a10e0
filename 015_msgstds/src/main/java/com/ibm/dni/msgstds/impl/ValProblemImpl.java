/*
 * A validation problem that is itself a localized message, built from the message constant and
 * arguments of the wrapped problem. It adds the location where the problem was found and the rule
 * that produced it. The error code and description are read in the USER_RSP form.
 */
package com.ibm.dni.msgstds.impl;

import com.ibm.dni.msgstds.ValidationProblem;
import com.ibm.dnp.nlsutil.LocMessage;
import com.ibm.dnp.nlsutil.LocMessageImpl;
import com.ibm.dnp.nlsutil.MessageConst;

public class
ValProblemImpl
    extends LocMessageImpl
    implements ValidationProblem
{
    protected final LocMessage problem_description;
    protected final String problem_location, problem_rule;


    public
    ValProblemImpl(LocMessage problem, String where, String rule)
    {
        // Copying the constant and arguments makes this object format like the wrapped message; a
        // null problem throws here.
        super(problem.getMessageConst(),problem.getArguments());

        this.problem_description = problem;
        this.problem_location = where;
        this.problem_rule = rule;
    }


    public final LocMessage
    getMessage()
    {
        return problem_description;
    }

    public final String
    getErrorCode()
    {
        // The code of the message constant in its USER_RSP form.
        return problem_description.getMessageConst().getMessageCode(
            MessageConst.CodeType.USER_RSP
        ).getCode();
    }

    public final String
    getDescription()
    {
        // Formats the wrapped message in the USER_RSP form.
        return problem_description.format(MessageConst.CodeType.USER_RSP);
    }

    public final String
    getLocation()
    {
        return problem_location;
    }

    public final String
    getValidationErrorCode()
    {
        // Returns the rule name passed in as the rule.
        return problem_rule;
    }

}
