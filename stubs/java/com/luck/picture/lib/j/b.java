// Stand-in for PictureSelector's RxPermissions (obfuscated name `com.luck.picture.lib.j.b`; not served):
// asks for runtime permissions through the host and reports the answer as an Observable.
package com.luck.picture.lib.j;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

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
            Request request = new Request();
            request.permissions = permissions;
            request.emitter = emitter;
            ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction().add(request, "permissions").commitAllowingStateLoss();
        });
    }

    public boolean a(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** A headless fragment that makes one request and removes itself on the answer. */
    public static class Request extends Fragment {
        String[] permissions;
        ObservableEmitter<Boolean> emitter;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            else requestPermissions(permissions, 42);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            boolean all = results.length > 0;
            for (int r : results) all &= r == PackageManager.PERMISSION_GRANTED;
            emitter.onNext(all);
            emitter.onComplete();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
