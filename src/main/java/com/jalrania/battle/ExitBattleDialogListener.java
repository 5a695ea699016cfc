/*
 * Click handler that leaves a battle: it dismisses the dialog, ends the battle in the player
 * stats, returns to the main screen, stores "biguan" as false and saves the serialized role under
 * "data".
 */
package com.jalrania.battle;

import android.content.DialogInterface;

import com.jalrania.MainActivity;
import com.engine.activity.Base;
import com.engine.util.Prefs;
import com.engine.util.Storage;

class ExitBattleDialogListener implements DialogInterface.OnClickListener {

final BattleView owner;


ExitBattleDialogListener(BattleView bv) {
owner = bv;
}

public void onClick(DialogInterface dialog, int which) {
dialog.dismiss();
	MainActivity.getInstance().getGame().getStats().endBattle();
	MainActivity.getInstance().setCurScreen(MainActivity.getInstance().getGame().getMainScreen());
	Prefs.save(Base.getCurrent(), "biguan", "false");
	Storage.save("data", owner.role.serialize());
}
}
