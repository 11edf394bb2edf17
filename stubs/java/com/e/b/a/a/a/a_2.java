/* Stand-in for retrofit2-kotlin-coroutines-adapter under its obfuscated name: a_2.a.a() is CoroutineCallAdapterFactory.create(). */
package com.e.b.a.a.a;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;

import retrofit2.CallAdapter;

public class a_2 {
    public static class a {
        public static CallAdapter.Factory a() {
            return CoroutineCallAdapterFactory.create();
        }
    }
}
