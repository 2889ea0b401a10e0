/*
 * Contract for enabled and visible filters that test single FilterItems or pairs.
 */
package unnamed;

public abstract interface ItemFilter
{
  public abstract boolean isEnabled();

  public abstract boolean acceptsPair(FilterItem paramFilterItem1, FilterItem paramFilterItem2);

  public abstract boolean isVisible();

  public abstract boolean accepts(FilterItem paramFilterItem);
}
