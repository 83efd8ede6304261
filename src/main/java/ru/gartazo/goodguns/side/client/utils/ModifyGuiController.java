/*
 * Keeps one ModifyGui per weapon instance, holding the attachment category that is currently
 * selected, and routes the attachment actions to it. A singleton exposes the operations, while the
 * per-weapon state lives in a static Guava LoadingCache that creates a fresh ModifyGui on first
 * lookup. changeAttachment passes the selected category to the attachment aspect of clientProxy.
 * The selected category steps through the four ModifyCategory values and wraps at both ends.
 */
package ru.gartazo.goodguns.side.client.utils;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import ru.gartazo.goodguns.common.attachments.AttachmentCategory;
import ru.gartazo.goodguns.common.weapons.PlayerWeaponInstance;
import ru.gartazo.goodguns.side.client.ClientProxy;

@SideOnly(Side.CLIENT)
public final class ModifyGuiController
{
    private static final ModifyGuiController INSTANCE = new ModifyGuiController();

    public static ModifyGuiController getInstance()
    {
        return INSTANCE;
    }

    private ModifyGuiController() {}

    /**
     * Keys are matched by equals and hashCode. At most 100 entries are kept, and each expires a
     * minute after its last access, after which that weapon starts again at SILENCER.
     */
    private static final LoadingCache<PlayerWeaponInstance, ModifyGui> cache = CacheBuilder.newBuilder()
            .maximumSize(100)
            .expireAfterAccess(1, TimeUnit.MINUTES)
            .build(new CacheLoader<PlayerWeaponInstance, ModifyGui>()
            {
                @Override
                public ModifyGui load(PlayerWeaponInstance key)
                {
                    return new ModifyGui();
                }
            });

    /**
     * Nothing in this class assigns this field. It must be set before changeAttachment runs,
     * because that method dereferences it.
     */
    public ClientProxy clientProxy;

    /**
     * Returns null only when the cache load fails, after printing the stack trace. Each caller
     * skips its action on null.
     */
    public ModifyGui getOrCreateModifyGui(PlayerWeaponInstance instance)
    {
        try
        {
            return cache.get(instance);
        }
        catch (ExecutionException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public void changeAttachment(PlayerWeaponInstance instance)
    {
        ModifyGui modifyGui = getOrCreateModifyGui(instance);
        if (modifyGui != null)
        {
            clientProxy.getWeaponAttachmentAspect().changeAttachment(modifyGui.currentModifyCategory.category, instance);
        }
    }

    public void nextAttachmentCategory(PlayerWeaponInstance instance)
    {
        ModifyGui modifyGui = getOrCreateModifyGui(instance);
        if (modifyGui != null)
        {
            modifyGui.nextAttachmentCategory();
        }
    }

    public void previousAttachmentCategory(PlayerWeaponInstance instance)
    {
        ModifyGui modifyGui = getOrCreateModifyGui(instance);
        if (modifyGui != null)
        {
            modifyGui.previousAttachmentCategory();
        }
    }

    public enum ModifyCategory
    {
        SILENCER(AttachmentCategory.SILENCER), GRIP(AttachmentCategory.GRIP), SCOPE(AttachmentCategory.SCOPE), MAGAZINE(AttachmentCategory.MAGAZINE);
        private final AttachmentCategory category;
        public static final ModifyCategory[] values = values();

        ModifyCategory(AttachmentCategory category)
        {
            this.category = category;
        }

        /**
         * Indexes the shared values array directly, so i must be 0 to 3; any other value throws
         * ArrayIndexOutOfBoundsException.
         */
        public static ModifyCategory valueOf(int i)
        {
            return values[i];
        }
    }

    public static final class ModifyGui
    {
        private ModifyCategory currentModifyCategory = ModifyCategory.SILENCER;

        private ModifyGui() {}

        /**
         * Steps to the lower ordinal and wraps from SILENCER (id -1) to MAGAZINE.
         */
        private void nextAttachmentCategory()
        {
            int id = currentModifyCategory.ordinal() - 1;
            currentModifyCategory = id >= 0 && id < ModifyCategory.values.length ?
                    ModifyCategory.values[id] :
                    ModifyCategory.values[ModifyCategory.values.length - 1];
        }

        /**
         * Steps to the higher ordinal and wraps from MAGAZINE (id 4) back to SILENCER.
         */
        private void previousAttachmentCategory()
        {
            int id = currentModifyCategory.ordinal() + 1;
            currentModifyCategory = id < ModifyCategory.values.length ?
                    ModifyCategory.values[id] :
                    ModifyCategory.values[0];
        }

        public ModifyCategory getCurrentModifyCategory()
        {
            return currentModifyCategory;
        }
    }
}
