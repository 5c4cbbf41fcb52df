package android.databinding;

/**
 * The component that data binding hands to every binding. The app binds no adapters through a
 * component, so it declares nothing.
 */
public interface DataBindingComponent {
}
