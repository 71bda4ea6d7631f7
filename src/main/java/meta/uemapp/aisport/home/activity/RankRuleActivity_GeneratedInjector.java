/*
 * Contract the activity component is cast to for injecting RankRuleActivity.
 */
package meta.uemapp.aisport.home.activity;

public interface RankRuleActivity_GeneratedInjector {
  void injectRankRuleActivity(RankRuleActivity rankRuleActivity);
}
