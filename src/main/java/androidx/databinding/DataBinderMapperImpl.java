/*
 * Builds the merged mapper that data binding looks up at run time, registering the app's own
 * generated mapper in the constructor.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name: it hands every layout to the app's mapper
 * (which adds the base-adapters mapper as its dependency).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.motorola.motobuds.DataBinderMapperImpl());
    }
}
