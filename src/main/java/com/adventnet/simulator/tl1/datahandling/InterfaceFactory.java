/*
 * Lazily creates a single shared factory that builds one database-backed implementation of each
 * TL1 handler interface and hands them out through getters. Construction runs initialise, which
 * fills every field in an order that matters. The script handler wraps the common handler, and the
 * request-behavior handler wraps the request handler. Configuration flags pick some
 * implementations: IS_VALIDATION_NEEDED is read once at construction, while
 * START_TL1_BEHAVIOR_SERVICE is read on every getRequestHandler call.
 */
package com.adventnet.simulator.tl1.datahandling;

import com.adventnet.simulator.commonutils.utils.ModuleConfigurationValues;
import com.adventnet.simulator.tl1.tl1interface.BehaviorHdlrIntf;
import com.adventnet.simulator.tl1.tl1interface.CmdScriptConfInterface;
import com.adventnet.simulator.tl1.tl1interface.CommonHdlr;
import com.adventnet.simulator.tl1.tl1interface.ConfigHdlrIntf;
import com.adventnet.simulator.tl1.tl1interface.DVSInterface;
import com.adventnet.simulator.tl1.tl1interface.ReqBehaviorIntf;
import com.adventnet.simulator.tl1.tl1interface.RequestHdlrInterface;
import com.adventnet.simulator.tl1.tl1interface.ScriptValidator;
import com.adventnet.simulator.tl1.tl1interface.UIACHdlrInterface;
import com.adventnet.simulator.tl1.tl1interface.UIAutoConfInterface;
import com.adventnet.simulator.tl1.tl1interface.UICCHdlrInterface;
import com.adventnet.simulator.tl1.utils.TL1Utilities;

public class InterfaceFactory {
	
	private RequestHdlrInterface reqIntf = null;
	/**
	 * When the flag is set, this returns behaviorIntf, which wraps reqIntf, instead of the plain
	 * request handler. Because the flag is checked on each call, changing it later changes the
	 * answer.
	 */
	public RequestHdlrInterface getRequestHandler()
	{
		if(ModuleConfigurationValues.START_TL1_BEHAVIOR_SERVICE)
			return behaviorIntf;
		return  reqIntf;
	}
	private UIACHdlrInterface uiAutoCodeIntf = null;
	public UIACHdlrInterface getUIAutoCodeHandler () {
		return uiAutoCodeIntf;
	}
	private UIAutoConfInterface uiAutoConfIntf = null;
	public UIAutoConfInterface getAutoConfHandler () {
		return uiAutoConfIntf;
	}
	private UICCHdlrInterface uiCmdCodeIntf = null;
	public UICCHdlrInterface getCommandCodeHandler () {
		return uiCmdCodeIntf;
	}
	private DVSInterface dvsInterface = null;
	public DVSInterface getDefaultValueHdlr () {
		return dvsInterface;
	}
	private ConfigHdlrIntf configHdlr = null;
	public ConfigHdlrIntf getConfigHdlrInft () {
		return configHdlr;
	}
	private CommonHdlr cmnHdlr = null;
	public CommonHdlr getCommonHdlr () {
		return cmnHdlr;
	}
	private CommonHdlr scriptHdlr = null;
	public CommonHdlr getScriptHdlr () {
		return scriptHdlr;
	}
	private ScriptValidator scriptValidator = null;
	public ScriptValidator getScriptValidator() {
		return scriptValidator;
	}
	private CmdScriptConfInterface cmdScript = null;
	public CmdScriptConfInterface getCmdScriptConfig () {
		return cmdScript;
	}
	private ReqBehaviorIntf behaviorIntf = null;
	public  ReqBehaviorIntf getReqBehaviorIntf() {
		return behaviorIntf;
	}

	private BehaviorHdlrIntf behaviorHdlrIntf = null;
	public  BehaviorHdlrIntf getBehaviorHdlrIntf() {
		return behaviorHdlrIntf;
	}

			
	
	private void initConfigHdlr()
	{
		configHdlr = new DBConfigHdlr();
	}
	
	private void initReqHdlr() {
		reqIntf = new TL1DBReqHdlr();
	}
	private void initUIAutoCodeIntf() {
		uiAutoCodeIntf = new DBACHdlrImpl();
	}
	private void initUICmdCodeIntf() {
		uiCmdCodeIntf = new DBCCHdlrImpl();
	}
	private void initAutoConfIntf() {
		uiAutoConfIntf = new DBAutoConfImpl();
	}
	private void initDefaultValueIntf(){
		dvsInterface = new DBDVSHdlr();
	}
	private void initCommonHdlr(){
		cmnHdlr = new DBCommonHdlr();
	}
	
	/**
	 * Both choices receive cmnHdlr, so initCommonHdlr must run first, or the wrapper gets null.
	 * The choice is fixed at construction.
	 */
	private void initScriptHandler()
	{
		if(TL1Utilities.IS_VALIDATION_NEEDED)
	       scriptHdlr = new ScriptApiValidator(cmnHdlr);
		else
		   scriptHdlr = new ScriptApiHandler(cmnHdlr);
	}
	
	private void initScriptValidator(){
		scriptValidator = new DBScriptValidator();
	}
	private void initCmdScriptHandler(){
		cmdScript = new DBCmdScriptConfImpl();
	}
	private void initBehaviorHdlrIntf() {
		
		behaviorHdlrIntf = new DBReqBehaviorImpl();
	}
	
	/**
	 * An existing reqIntf is reused, so the behavior handler and the plain request handler share
	 * one TL1DBReqHdlr. The cast requires reqIntf to be that class.
	 */
	private void initReqBehaviorIntf() {
		if(reqIntf == null)
		{	
			initReqHdlr();
		}
		behaviorIntf = new TL1DBBehaviorHandler(((TL1DBReqHdlr)reqIntf));
	}
		
	
	private static InterfaceFactory intfFactory = null;
	
	/**
	 * The first call builds every handler. Later calls return the same object without rebuilding
	 * anything.
	 */
	public static InterfaceFactory createInterfaceFactory()
	{
		if(intfFactory == null)
			intfFactory = new InterfaceFactory();
		return intfFactory;
	}
	InterfaceFactory(){
		initialise();
	}
	private void reInitialise () {
		reqIntf = null;
		uiCmdCodeIntf = null;
		uiAutoConfIntf = null;
		uiAutoCodeIntf = null;
		dvsInterface = null;
		configHdlr = null;
		cmnHdlr = null;
		scriptValidator = null;
		cmdScript = null;	
		behaviorIntf = null;
		scriptHdlr = null;
	}
	
	/**
	 * Every getter returns a non-null handler only after this has run. The request handler is
	 * built before the behavior handler, and the common handler before the script handler, so each
	 * wrapper receives the instance it needs.
	 */
	private void initialise()
	{
		initReqHdlr();
		initUIAutoCodeIntf();
		initUICmdCodeIntf();
		initAutoConfIntf();
		initDefaultValueIntf();
		initConfigHdlr();
		initCommonHdlr();
		initScriptValidator();
		initCmdScriptHandler();	
		initReqBehaviorIntf();
		initBehaviorHdlrIntf();
		initScriptHandler();
	}
}
