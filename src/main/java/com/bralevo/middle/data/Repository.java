package com.bralevo.middle.data;

import android.content.Context;

import com.bralevo.middle.model.config.Configs;
import com.bralevo.middle.model.config.DefaultUrlsConfig;
import com.bralevo.middle.model.config.FiltersConfig;
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles;
import com.bralevo.middle.model.config.lobby.LobbyStyles;
import com.bralevo.middle.model.config.promotions.PromotionsContent;
import com.bralevo.middle.model.menu.MenuConfig;
import com.bralevo.unified.commons.model.LicenseeSettings;
import com.bralevo.unified.commons.model.RegulationConfig;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The configuration, read once from the configuration asset, and the current user's info.
 * Written in Java so that callers may use both property syntax and the getters.
 */
public class Repository {

    public static final String CONFIG_ASSET = "configs.json";
    /** System property naming another server than the configuration's (the stand-in backend, for one). */
    public static final String SERVER_URL_PROPERTY = "lobby.server.url";

    private final Configs configs;
    private volatile UserInfo userInfo = new UserInfo();

    public Repository(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(CONFIG_ASSET), StandardCharsets.UTF_8)) {
            configs = new Gson().fromJson(reader, Configs.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + CONFIG_ASSET, e);
        }
    }

    public Configs getConfigs() {
        return configs;
    }

    public LicenseeSettings getLicenseeSettings() {
        return configs.getLicenseeSettings();
    }

    public LobbyStyles getStyles() {
        return configs.getLobbyLayout();
    }

    public LobbyCommonStyles getCommonStyles() {
        return configs.getLobbyCommon();
    }

    public MenuConfig getMenuConfig() {
        return configs.getMenuConfig();
    }

    /** URL ids of the configuration and their URLs. */
    public Map<String, String> getUrlsConfig() {
        return configs.getURLsConfig().getUrls();
    }

    /** Base (http) URL of the server: the configuration's, unless {@link #SERVER_URL_PROPERTY} is set. */
    public String getServerUrl() {
        return System.getProperty(SERVER_URL_PROPERTY, configs.getLicenseeEnvironmentConfig().getServerUrl());
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public RegulationConfig getRegulationConfig() {
        return new RegulationConfig(configs.getRegulationType(), configs.getRegulations().getPanelConfig());
    }

    public DefaultUrlsConfig getDefaultUrlsConfig() {
        return configs.getDefaultURLs();
    }

    /** The store's install referrer is not read in this build: there is no installer config. */
    public InstallerConfig getInstallerConfig() {
        return null;
    }

    public PromotionsContent getPromotionsConfig() {
        return configs.getPromotionsContent();
    }

    public FiltersConfig getFiltersConfig() {
        return configs.getFilters();
    }
}
