/*
 * Contract the activity component is cast to for injecting TaskRuleActivity.
 */
package meta.uemapp.aisport.home.activity;

public interface TaskRuleActivity_GeneratedInjector {
  void injectTaskRuleActivity(TaskRuleActivity taskRuleActivity);
}
