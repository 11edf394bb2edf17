// Stand-in for PictureSelector's RxPermissions (obfuscated name `com.luck.picture.lib.j.b`; not served):
// asks for runtime permissions through the host and reports the answer as an Observable.
package com.luck.picture.lib.j;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import io.reactivex.Observable;

import java.util.concurrent.atomic.AtomicReference;

public class b {
    private final Activity mActivity;

    public b(Activity activity) {
        mActivity = activity;
    }

    /** Emits true once all of these permissions are granted, false when one is refused. */
    public Observable<Boolean> b(String... permissions) {
        return Observable.create(emitter -> {
            boolean all = true;
            for (String p : permissions) all &= a(p);
            if (all) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            // Registered under its own key and launched at once: the request is made on subscribe.
            AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
            launcher.set(((ComponentActivity) mActivity).getActivityResultRegistry().register("permissions" + emitter.hashCode(),
                    new ActivityResultContracts.RequestMultiplePermissions(), results -> {
                        launcher.get().unregister();
                        emitter.onNext(!results.isEmpty() && !results.containsValue(false));
                        emitter.onComplete();
                    }));
            launcher.get().launch(permissions);
        });
    }

    public boolean a(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
