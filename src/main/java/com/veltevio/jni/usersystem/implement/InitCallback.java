/*
 * A callback with one method for a successful init and one for a failure.
 */
package com.veltevio.jni.usersystem.implement;

public interface InitCallback {
    void onSuccess();

    void onFailed();
}
