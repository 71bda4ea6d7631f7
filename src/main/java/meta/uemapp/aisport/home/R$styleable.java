package meta.uemapp.aisport.home;

/**
 * Values read with TvRating are indexed by each id's position.
 */
public final class R$styleable {
  // Attribute ids of a seven-entry styleable.
  public static final int[] TvRating = {
      2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987
  };
}
