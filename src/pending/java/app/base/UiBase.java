/*
 * An empty public subclass of BaseView that adds no members.
 */
package app.base;

import app.view.BaseView;

public class UiBase extends BaseView {}
