package com.unity3d.player;

// Stand-in for Unity's activity: the engine is not here, so this is a plain Activity.
public class UnityPlayerNativeActivity extends android.app.Activity
{
}
