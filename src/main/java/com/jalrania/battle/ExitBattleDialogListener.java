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
// Ends the battle and goes home, then clears the "biguan" preference and writes the serialized
// role under "data".
dialog.dismiss();
	MainActivity.instance().screens().role().endBattle();
	MainActivity.instance().setCurScreen(MainActivity.instance().screens().home());
	Prefs.put(Base.activity(), "biguan", "false");
	Storage.write("data", owner.role.serialize());
}
}
