// Stand-in for the CK channel SDK's player-information bean; the game fills in nothing.
package com.ck.sdk.bean;

public class GameMsg {
}
