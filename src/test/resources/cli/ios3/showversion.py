scriptinterface.strAppend("version of " + scriptinterface.getDeviceName())
