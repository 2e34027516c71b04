// Stand-in for the Zopim chat SDK (Zendesk chat v1) EmailTranscript.
package com.zopim.android.sdk.prechat;

public enum EmailTranscript { DISABLED }
