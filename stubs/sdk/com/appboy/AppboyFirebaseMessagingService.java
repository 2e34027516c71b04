// Stand-in for the Appboy (Braze 8.x) AppboyFirebaseMessagingService: shows no push.
package com.appboy;

import com.google.firebase.messaging.FirebaseMessagingService;

public class AppboyFirebaseMessagingService extends FirebaseMessagingService {}
