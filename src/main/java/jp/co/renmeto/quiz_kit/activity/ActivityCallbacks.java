/*
 * Hooks that receive an Activity at its create, resume, pause, destroy, permission-result and
 * new-intent events, letting outside code follow the activity lifecycle.
 */
package jp.co.renmeto.quiz_kit.activity;

import android.app.Activity;
import android.content.Intent;

public interface ActivityCallbacks {
  void activityOnCreate(Activity activity);
  void activityOnResume(Activity activity);
  void activityOnPause(Activity activity);
  void activityOnDestroy(Activity activity);
  void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
  void activityOnNewIntent(Activity activity, Intent intent);
}
