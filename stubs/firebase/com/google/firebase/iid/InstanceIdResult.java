/* Stand-in for Firebase's instance-id result (see FirebaseInstanceId): not the real library. */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
