// Stand-in for React Native: a native UI component; no package here contributes one.
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
