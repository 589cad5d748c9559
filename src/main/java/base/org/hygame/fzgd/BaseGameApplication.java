/*
 * Application subclass whose onCreate only runs the framework's default behaviour.
 */
package base.org.hygame.fzgd;

import android.app.Application;

public class BaseGameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
