/*
 * Gives model objects a deep copy by Java serialization: clone writes the object and everything it
 * reaches into an in-memory byte array, then reads a new graph back, so every reachable field must
 * be serializable. key supplies a map identifier, falling back to toString unless a subclass
 * overrides it.
 */
package com.ibm.dni.cus.cdp.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A Java Bean for which cloning is supported.
 */
public abstract class ClonableModelObject implements Serializable
{

    private static final long serialVersionUID = -7910865504777524881L;

    public Object clone() throws CloneNotSupportedException
    {
        Object object = null;
		try
		{
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
			objectOutputStream.writeObject(this);
			byteArrayOutputStream.close();

			byte[] byteArray = byteArrayOutputStream.toByteArray();
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArray);
			ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
			object = objectInputStream.readObject();
			byteArrayInputStream.close();
		}
		catch (Exception exception)
		{
			// Any failure while writing or reading, such as a reachable field that is not
			// serializable, surfaces as this exception naming the concrete class.
			throw new CloneNotSupportedException("Serialization error with type " + getClass().getName());
		}
		    	
    	return object;
    }

    /**
     * Returns the key the object is stored under in the model's maps; subclasses name their own.
     */
    public Object key()
    {
        return toString();
    }


}
