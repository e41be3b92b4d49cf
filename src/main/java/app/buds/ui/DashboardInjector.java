package app.buds.ui;

/**
 * DashboardFragment's injector: the fragment has no injected fields, so it only marks the
 * component that serves it.
 */
public interface DashboardInjector {
}
