package photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "photogallery.photography.gallery.recyclebin.deletedphotorecover.smartphotogallery";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 17;
  public static final String VERSION_NAME = "1.17";
}
