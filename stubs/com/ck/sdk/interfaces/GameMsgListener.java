// Stand-in for the CK channel SDK's callback that asks the game for the player's information.
package com.ck.sdk.interfaces;

import com.ck.sdk.bean.GameMsg;

public interface GameMsgListener {
    GameMsg returnGameMsgToCk();
}
