/*
 * Lists seven property constants, matching the settings PlayerConfiguration stores.
 */
package com.elbenix.plugin.Minigame;

/**
 * Contains the minigame properties.
 */
public enum Property
{
    GAMEMODE,
    HEALTH,
    FOODLEVEL,
    SATURATION,
    REMOVEPOTIONEFFECTS,
    CLEARINVENTORY,
    GIVEITEM,
}
