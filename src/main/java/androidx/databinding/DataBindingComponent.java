package androidx.databinding;

/**
 * The component the data-binding build generates for the app. The app's layouts use only static
 * binding adapters, so it declares no adapter getters.
 */
public interface DataBindingComponent {
}
