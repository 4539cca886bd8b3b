package androidx.databinding;

/**
 * Entry mapper that the data-binding compiler would generate: DataBindingUtil instantiates it and
 * it registers the app's own mapper (which in turn lists its dependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.vallanex.extractvideo.DataBinderMapperImpl());
    }
}
