package com.pelrovo.agent.android.core;

import android.text.TextUtils;

import com.pelrovo.agent.android.core.utils.logs.AgentLogFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Manager all the modules' life cycle.
 * 
 */
public class ModuleManager {

    private static final ModuleManager instance = new ModuleManager();
    /**
     * Keyed by the configured module id, which is a class name. Static, so every caller shares one
     * registry.
     */
    static HashMap<String, BaseModule> modules = new HashMap<String, BaseModule>();

    private ModuleManager() {
    }

    /**
     * load module to get class object.
     * 
     * @param moduleId specified module id.
     * @return Class reflect a class obeject.
     */
    private static Class loadClass(String moduleId) {
        Class clazz = null;

        try {
            if (TextUtils.isEmpty(moduleId)) {
                AgentLogFactory.getAgentLog().debug(" class id is null ,will not execute classForName method  ");
            } else {
                // A module id is a fully qualified class name. An unknown name is logged and
                // yields null, so the module is skipped.
                clazz = Class.forName(moduleId);
            }

        } catch (ClassNotFoundException e) {
            AgentLogFactory.getAgentLog().error("" + e.getMessage(), e);
        }

        return clazz;
    }

    /**
     * Instantiates the module class with the given id and registers it.
     * 
     * @param id indicate module id.
     * @param isRegister indicate whether to start the module after registering it.
     * @return boolean true if register successfully.
     */
    private boolean registerModule(String id, boolean isRegister) {

        boolean result = false;

        Class clazz = loadClass(id);

        if (clazz != null) {
            try {
                // Needs an accessible no-arg constructor. The BaseModule constructor calls init()
                // here, so id is set before valid() is checked.
                BaseModule module = (BaseModule) clazz.newInstance();
                if (module.valid()) {

                    // Stored under the configured id, not module.id. A repeated id replaces the
                    // earlier entry.
                    modules.put(id, module);

                    result = true;
                    // start() always passes true, so every valid module is started as soon as it
                    // is stored.
                    if (isRegister) {
                        module.start();
                    }
                } else {

                    AgentLogFactory.getAgentLog().debug("error plugin model,can't register ! ");

                    result = false;
                }

            } catch (InstantiationException e) {
                AgentLogFactory.getAgentLog().debug("error occured while model init exception InstantiationException  ,can't register ,id= " + id + ",msg=" + e.getMessage());

                result = false;
            } catch (IllegalAccessException e) {
                AgentLogFactory.getAgentLog().debug("error occured while model init exception IllegalAccessException ,can't register ,id= " + id + ",msg=" + e.getMessage());

                result = false;
            }

        }

        return result;
    }

    /**
     * Get a module manager instance.
     * 
     * @return the only module instance.
     */
    public static ModuleManager getInstance() {
        return instance;
    }

    /**
     * Get a module instance.
     * 
     * @param mid indicate specific module id.
     * @return module instance.
     */
    public static BaseModule getModuleInstance(String mid) {
        if (modules != null && mid != null) {
            // Matches keys by equals, giving the same result as modules.get(mid). A null id is
            // logged and returns null.
            for (Map.Entry<String, BaseModule> entry : modules.entrySet()) {
                if (mid.equals(entry.getKey())) {
                    return entry.getValue();
                }
            }
        } else {
            AgentLogFactory.getAgentLog().debug(" plugins or moduleId  is null ");
        }

        return null;
    }

    /**
     * Start to run all modules.
     * 
     * @return boolean true if start successfully.
     */
    public boolean start() {

        boolean result = false;

        ArrayList<String> moduleIds = ModuleConfig.getModuleIds();

        if (moduleIds != null && moduleIds.size() != 0) {
            // Rebuilds the registry on each start. Earlier modules are removed without stop()
            // being called.
            modules.clear();
            for (int i = 0; i < moduleIds.size(); i++) {

                registerModule(moduleIds.get(i), true);
            }
            // True whenever ids are configured, even if every registration failed, because
            // registerModule's result is ignored.
            result = true;
        } else {
            AgentLogFactory.getAgentLog().debug("there is no module found in configure file ! ");
        }

        return result;

    }

}
