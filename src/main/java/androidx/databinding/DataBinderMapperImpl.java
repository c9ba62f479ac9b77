package androidx.databinding;

/**
 * The app's data-binding glue, which a data-binding build generates into every app: DataBindingUtil
 * creates this class and so finds the app's own mapper and, through it, the libraries' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new jp.fenvemex.sp.macourreader.DataBinderMapperImpl());
  }
}
