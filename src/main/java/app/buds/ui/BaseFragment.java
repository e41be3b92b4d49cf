/*
 * A subclass of BaseBudsFragment that adds no members or overrides.
 */
package app.buds.ui;

public class BaseFragment extends BaseBudsFragment  {
}
