package com.ibm.dnf.rma.common;


public class QueryProps

extends AbstractQueryAnswerProps

{

    /*************************************************************************
     *
     * Layout
     *
     *   1. Constants
     *   2. MemberData
     *   3. Constructors
     *   4. Setup
     *   5. Getters
     *   6. Built-in Object methods
     *
     *************************************************************************/


    /*************************************************************************
     * 1. Constants
     *************************************************************************/

    private static final String COPYRIGHT = "\n" +
    " Licensed materials - Property of Examplesoft\n" +
    "\n" +
    " 5655-FIN\n" +
    " 5724-D96\n" +
    "\n" +
    " (C) Copyright Examplesoft 2002, 2011  All Rights Reserved.\n" +
    "\n" +
    " US Government Users Restricted Rights - Use, duplication\n" +
    " or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with Examplesoft.\n" ;

    // status values for queries
    /**
     *  Enum class that defines status values for queries
     */
    public enum Status
    {
        /**
         * Ids are what getId returns and what getValue looks up, so changing one changes how a
         * stored status maps back to a constant.
         */
        ANSWERED(1),
        PROCESSED(2),
        PENDING_DELETION(3);

        private int id;

        Status( int id )
        {
            this.id = id;
        }

        /**
         * Returns the id of the Status
         * @return int The id of the Status object
         */
        public int getId()
        {
            return id;
        }

        /**
         * Returns a String representation of this object. <br>
         * <br>
         * The string representation is the camel case representation of the
         * name, meaning that every word in the name will have its first
         * letter capitalized, like this:<br>
         * <i>Decryption_Persistence</i> = <i>DecryptionPersistence</i>
         */
        @Override
        public String toString()
        {
            StringBuilder sb = new StringBuilder();
            String temp[] = super.toString().split("_");
            for (String s : temp)
            {
                // Each word keeps its first letter and lowercases the rest, so PENDING_DELETION
                // becomes PendingDeletion; an empty segment between two underscores would throw
                // here.
                sb.append(s.substring(0, 1)).append(s.substring(1).toLowerCase());
            }
            return sb.toString();
        }

        /**
         * Returns the Status object with the id passed in.
         * @return Status The Status object with the given id.
         */
        public static Status getValue( int id )
        {
            // Linear search over the constants; an id that matches none leaves i equal to len and
            // returns null rather than throwing.
            int i = 0;
            Status[] values = Status.values();
            int len = values.length;
            for( ; i < len ; ++i )
            {
                if( id == values[i].getId())
                {
                    break;
                }
            }
            return i<len ? values[i] : null;
        }
    }


    /*************************************************************************
     * 2. MemberData
     *************************************************************************/

    protected Status    status;
    protected Authorisation.Type  authorisationType;


    /*************************************************************************
     * 3. Constructors
     *************************************************************************/

    public QueryProps()
    {
    }

    /**
     * Copies the references of status and authorisationType, so both objects share the same values
     * afterwards.
     */
    public QueryProps(QueryProps props)
    {
        super(props);
        this.status            = props.status;
        this.authorisationType = props.authorisationType;
    }


    /*************************************************************************
     * 4. Setup
     *************************************************************************/

    /**
     * @param authorisationType   the authType to set
     */
    public void setAuthorisationType(Authorisation.Type authorisationType)
    {
        this.authorisationType = authorisationType;
    }

    /**
     * @param status   the status to set
     */
    public void setStatus( Status status )
    {
        this.status = status;
    }


    /*************************************************************************
     * 5. Getters
     *************************************************************************/

    /**
     * @return  AuthorisationType
     */
    public Authorisation.Type getAuthorisationType()
    {
        return authorisationType;
    }

    /**
     * @return  Status
     */
    public Status getStatus()
    {
        return status;
    }


    /*************************************************************************
     * 6. Built-in Object methods
     *************************************************************************/

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();

        String temp = super.toString();
        // Cuts the parent string at its last closing brace so these fields land inside the same
        // braces; this needs the parent toString to contain a '}'.
        sb.append( temp.substring(0, temp.lastIndexOf((int)'}')) );

        sb.append(",AuthorisationType=");
            sb.append(StringUtil.toString(authorisationType));
        sb.append(",Status=");
            sb.append(StringUtil.toString(status));

        // Closes the brace removed from the parent string above.
        sb.append("}");
        return sb.toString();
    }

}
