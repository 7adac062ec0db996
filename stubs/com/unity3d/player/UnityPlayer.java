package com.unity3d.player;

import android.util.Log;

// Stand-in for Unity's player: writes what reaches the game to the Android log.
public class UnityPlayer
{
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
