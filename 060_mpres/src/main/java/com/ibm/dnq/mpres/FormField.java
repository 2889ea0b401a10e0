package com.ibm.dnq.mpres;

/**
 * An input field of a generated form: its name is the prefix of its type followed by the short id
 * (see {@link PresentationMDC#toRef}) of the field.
 */
public final class FormField
{
    /** Field types with the prefix of their names. */
    public enum FieldType
    {
        PLAIN("mpf.p."), STRUCTURAL("mpf.s."), RETYPE("mpf.r."), SELECTOR("mpf.c."), OCCURRENCES("mpf.o.");

        private final String prefix;

        private FieldType(String pfx) { prefix = pfx; }

        public String getPrefix() { return prefix; }

        public String buildFieldName(String id) { return prefix + id; }
    }

    private final FieldType field_type;
    private final String reference;

    private FormField(FieldType ft, String ref)
    {
        field_type = ft;
        reference = ref;
    }

    /** The field of the given parameter name, or null if the name is no field's. */
    public static FormField fromName(String name)
    {
        // name must not be null. No prefix starts another, so the order of values() does not
        // matter; "mpf.o.x7" gives OCCURRENCES with reference "x7".
        for (FieldType ft : FieldType.values())
            if (name.startsWith(ft.getPrefix()))
                return new FormField(ft, name.substring(ft.getPrefix().length()));
        // Button names start with "mpb.", so they never come back as fields.
        return null;
    }

    public FieldType getType() { return field_type; }

    public String getReference() { return reference; }

    @Override
    public String toString() { return field_type.buildFieldName(reference); }
}
