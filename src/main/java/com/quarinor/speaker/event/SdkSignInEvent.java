package com.quarinor.speaker.event;

/**
 * The SDK's sign-in of the main screen has answered (posted sticky); the Home tab loads its
 * speaker then.
 */
public class SdkSignInEvent {
}
