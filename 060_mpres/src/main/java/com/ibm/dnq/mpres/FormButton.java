package com.ibm.dnq.mpres;

/**
 * A button of a generated form: its name is the prefix of its type followed by the short id
 * (see {@link PresentationMDC#toRef}) of the field it acts on.
 */
public final class FormButton
{
    /** Button types with the prefix of their names. */
    public enum ButtonType
    {
        OCC_CREATE("mpb.oc."), OCC_REMOVE("mpb.or."), REFRESH("mpb.rf.");

        private final String prefix;

        private ButtonType(String pfx) { prefix = pfx; }

        public String getPrefix() { return prefix; }
    }

    private final ButtonType button_type;
    private final String reference;

    private FormButton(ButtonType bt, String ref)
    {
        button_type = bt;
        reference = ref;
    }

    /** The button of the given parameter name, or null if the name is no button's. */
    public static FormButton fromName(String name)
    {
        // name must not be null. No prefix starts another, so at most one type matches;
        // "mpb.rf.a12" gives REFRESH with reference "a12".
        for (ButtonType bt : ButtonType.values())
            if (name.startsWith(bt.getPrefix()))
                return new FormButton(bt, name.substring(bt.getPrefix().length()));
        // Field names start with "mpf.", so they never come back as buttons.
        return null;
    }

    public ButtonType getType() { return button_type; }

    public String getReference() { return reference; }

    @Override
    public String toString() { return button_type.getPrefix() + reference; }
}
