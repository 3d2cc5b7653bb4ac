scriptinterface.changeMode(7)
