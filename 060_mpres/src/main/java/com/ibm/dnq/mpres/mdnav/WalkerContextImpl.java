package com.ibm.dnq.mpres.mdnav;

import java.util.List;

/**
 * A context object as it is used by the visitor to traverse the message
 * definition tree.
 */
public class WalkerContextImpl<T extends MVWalkerContext>
    implements MVWalkerContext {

    private static final String COPYRIGHT =
        "Licensed materials - Property of Example Corp., 5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    // parent
    protected final T parent_context;
    /**
     * Null until setChildren is called; getChildren does not substitute NO_CHILDREN.
     */
    protected List<? extends MVVisitee> children_to_visit;

    public WalkerContextImpl(T parent) {
        parent_context = parent;
    }

    public WalkerContextImpl() {
        this(null);
    }

    @Override
    public T getParent() {
        return parent_context;
    }

    /**
     * Get a sub context.
     *
     * @return the sub context, never {@code null}
     */
    @Override
    public MVWalkerContext newSubContext() {
        // Sub contexts are always plain WalkerContextImpl instances with this context as parent;
        // subclasses must override to keep their own type.
        return new WalkerContextImpl<MVWalkerContext>(this);
    }

    @Override
    public final void setChildren(List<? extends MVVisitee> children) {
        children_to_visit = children;
    }

    @Override
    public List<? extends MVVisitee> getChildren() {
        return children_to_visit;
    }

}
