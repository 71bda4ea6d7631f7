/*
 * Contract the activity component is cast to for injecting RankingActivity.
 */
package meta.uemapp.aisport.home.activity;

public interface RankingActivity_GeneratedInjector {
  void injectRankingActivity(RankingActivity rankingActivity);
}
