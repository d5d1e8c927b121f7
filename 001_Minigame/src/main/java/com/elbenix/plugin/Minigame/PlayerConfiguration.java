/*
 * Holds optional player settings as raw strings, with item grants as a string array. Each field
 * starts null, meaning "not configured"; a setter stores a value, and the matching is...Set method
 * reports whether one was given. Callers can check the is...Set method before calling the getter,
 * since a getter on an unset field returns null. Nothing here parses or validates the strings.
 */
package com.elbenix.plugin.Minigame;

/**
 * Contains the player configuration properties.
 */
public class PlayerConfiguration
{
    /**
     * Null is the "not set" marker for every field, so passing null to a setter clears that
     * setting again.
     */
    String gamemode = null;
    String health = null;
    String foodLevel = null;
    String saturation = null;
    String removePotionEffects = null;
    String clearInventory = null;
    String[] giveItem = null;
    
    public boolean isGamemodeSet(){ return (gamemode != null); }
    public boolean isHealthSet(){ return (health != null); }
    public boolean isFoodLevelSet(){ return (foodLevel != null); }
    public boolean isSaturationSet(){ return (saturation != null); }
    public boolean isRemovePotionEffectsSet(){ return (removePotionEffects != null); }
    public boolean isClearInventorySet(){ return (clearInventory != null); }
    public boolean isGiveItemSet(){ return (giveItem != null); }
    
    public void setGamemode(String gamemode){ this.gamemode = gamemode; }
    public void setHealth(String health){ this.health = health; }
    public void setFoodLevel(String foodLevel){ this.foodLevel = foodLevel; }
    public void setSaturation(String saturation){ this.saturation = saturation; }
    public void setRemovePotionEffects(String removePotionEffects){ this.removePotionEffects = removePotionEffects; }
    public void setClearInventory(String clearInventory){ this.clearInventory = clearInventory; }
    /**
     * Stores the caller's array reference as is, so later edits to that array show through
     * getGiveItem.
     */
    public void setGiveItem(String[] giveItem){ this.giveItem = giveItem; }
    
    public String getGamemode(){ return gamemode; }
    public String getHealth(){ return health; }
    public String getFoodLevel(){ return foodLevel; }
    public String getSaturation(){ return saturation; }
    public String getRemovePotionEffects(){ return removePotionEffects; }
    public String getClearInventory(){ return clearInventory; }
    public String[] getGiveItem(){ return giveItem; }
}
