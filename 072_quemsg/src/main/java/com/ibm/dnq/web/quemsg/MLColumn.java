/*
 * Maps each single-character ID to one message-list column and turns a string of such IDs into an
 * ordered column list. The lookup map is built once, in the static block, from every constant's
 * character. A repeated character stops the enum from initializing at all. After that, get and
 * getColumns only read the map.
 */
package com.ibm.dnq.web.quemsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Enum defining column types in the message list. Each column type is identified by a single character; a string of
 * such characters (without any separation) lists the columns to show.
 */
public enum MLColumn
{
    MULTI_SELECT     ( 'M' ),
    ACTIONS          ( 'A' ),
    LOCK             ( 'L' ),
    MESSAGE_ID       ( 'I' ),
    MESSAGE_DOMAIN   ( 'D' ),
    MESSAGE_TYPE     ( 'T' ),
    DIRECTION        ( 'W' ),
    LOCAL_ADDRESS    ( 'S' ),
    FLEXIBLE_REF     ( 'r' ),
    REMOTE_ADDRESS   ( 'R' ),
    AMOUNT           ( 'a' ),
    VALUE            ( 'v' ),
    CURRENCY         ( 'c' ),
    VALUE_DATE       ( 'd' ),
    ISN              ( 'i' ),
    OSN              ( 'o' ),
    SESSION          ( 's' ),
    PRIORITY         ( 'p' ),
    UNITS            ( 'u' ),
    SECURITY         ( 'y' ),
    ORDER_REFERENCE  ( 'f' ),
    POSSIBLE_DUPLICATE ( 'b' ),
    DESCRIPTION      ( 'C' ),
    QUEUE            ( 'Q' ),
    QUEUE_NAME       ( 'N' ),
    QUEUE_TYPE       ( 'K' )
    ;

    private static final String COPYRIGHT =
        "Licensed materials - Property of Northwind, 5655-FIN, 5724-D96" +
        ", (C) Copyright Northwind Ltd. 2002, 2009 " +
        "  All Rights Reserved. US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted by GSA ADP Schedule " +
        "Contract with Northwind Ltd.";

    private final char column_type_id;

    /**
     * Keys are case-sensitive, so 'r' (FLEXIBLE_REF) and 'R' (REMOTE_ADDRESS) are separate
     * entries.
     */
    private static final Map<Character,MLColumn> char_to_column;
    static
    {
        Map<Character,MLColumn> charToColumn = new HashMap<Character,MLColumn>();
        for (MLColumn col : MLColumn.values())
        {
            // put returns the column already stored under that character, so a non-null result
            // means two constants share an ID and class initialization fails.
            MLColumn old = charToColumn.put (col.getCharID(), col);
            if (old != null)
                throw new IllegalStateException
                    ("duplicate column ID '"+col.getCharID()+"' for "+old+" and "+col);
        }
        char_to_column = charToColumn;
    }

    private MLColumn (char id)
    {
        column_type_id = id;
    }

    public final char getCharID()
    {
        return column_type_id;
    }

    /**
     * Returns null for any character that no constant uses.
     */
    public static final MLColumn get (char id)
    {
        return char_to_column.get(id);
    }

    public static final List<MLColumn> getColumns (String ids)
    {
        // A null ID string is treated like an empty one and yields an empty list.
        int len = ids != null ? ids.length() : 0;
        List<MLColumn> result = new ArrayList<MLColumn>(len);
        for (int i = 0;  i < len;  ++i)
        {
            MLColumn col = get (ids.charAt(i));
            // Unknown characters are skipped silently, while repeated known ones are kept. For
            // example, "MIxI" gives [MULTI_SELECT, MESSAGE_ID, MESSAGE_ID].
            if (col != null) result.add (col);
        }
        return result;
    }
}
