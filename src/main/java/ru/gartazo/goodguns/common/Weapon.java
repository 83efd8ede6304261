/*
 * Keeps a fixed registry of weapons, one instance per constant, each tied to its ItemWeapon and
 * its settings. initialize builds each item, gives it a texture, unlocalized name and creative
 * tab, and registers it through the proxy. On the client it also creates a renderer by reflection
 * from a name-keyed table. apply then stores a weapon's settings and adds the weapon to each
 * compatible attachment. clearCompatibleAttachments removes those links across all attachment
 * kinds.
 */
package ru.gartazo.goodguns.common;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import cpw.mods.fml.common.FMLCommonHandler;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;

import net.minecraft.crash.CrashReport;
import net.minecraft.util.ReportedException;

import ru.gartazo.goodguns.GoodGuns;
import ru.gartazo.goodguns.common.attachments.CompatibleAttachment;
import ru.gartazo.goodguns.common.items.ItemAttachment;
import ru.gartazo.goodguns.common.items.ItemWeapon;
import ru.gartazo.goodguns.common.proxy.Proxy;
import ru.gartazo.goodguns.side.client.render.RendererACVAL;
import ru.gartazo.goodguns.side.client.render.RendererAH94;
import ru.gartazo.goodguns.side.client.render.RendererAK47;
import ru.gartazo.goodguns.side.client.render.RendererAKC74Y;
import ru.gartazo.goodguns.side.client.render.RendererDesertEagle;
import ru.gartazo.goodguns.side.client.render.RendererGauss;
import ru.gartazo.goodguns.side.client.render.RendererGroza14;
import ru.gartazo.goodguns.side.client.render.RendererLR300;
import ru.gartazo.goodguns.side.client.render.RendererPKM;
import ru.gartazo.goodguns.side.client.render.RendererPM;
import ru.gartazo.goodguns.side.client.render.RendererSVD;
import ru.gartazo.goodguns.side.client.render.RendererSVU;
import ru.gartazo.goodguns.side.client.render.RendererSaiga410;
import ru.gartazo.goodguns.side.client.render.RendererWaltherP99;
import ru.gartazo.goodguns.side.client.render.WeaponRenderer;
import ru.gartazo.goodguns.utils.CreativeTabs;
import ru.gartazo.goodguns.utils.compatibility.CompatibleItem;
import ru.gartazo.goodguns.utils.settings.WeaponSettings;

public final class Weapon
{
	
	/**
	 * Keyed by weapon name. It stays empty on a dedicated server, and init consults it only on the
	 * client.
	 */
	private static final Map<String, Class<? extends WeaponRenderer>> RENDERER_CLASSES = Maps.newHashMap();
	
	// Renderer classes are only registered on the client side
	static
	{
		if (FMLCommonHandler.instance().getSide().isClient())
		{
			RENDERER_CLASSES.put("ak47", RendererAK47.class);
			RENDERER_CLASSES.put("ak47_gold", RendererAK47.class);
			RENDERER_CLASSES.put("gauss", RendererGauss.class);
			RENDERER_CLASSES.put("ac_val", RendererACVAL.class);
			RENDERER_CLASSES.put("groza_14", RendererGroza14.class);
			RENDERER_CLASSES.put("akc_74y", RendererAKC74Y.class);
			RENDERER_CLASSES.put("ah_94", RendererAH94.class);
			RENDERER_CLASSES.put("lr_300", RendererLR300.class);
			RENDERER_CLASSES.put("saiga_410", RendererSaiga410.class);
			RENDERER_CLASSES.put("svd", RendererSVD.class);
			RENDERER_CLASSES.put("svu", RendererSVU.class);
			RENDERER_CLASSES.put("pkm", RendererPKM.class);
			RENDERER_CLASSES.put("pm", RendererPM.class);
			RENDERER_CLASSES.put("walther_p99", RendererWaltherP99.class);
			RENDERER_CLASSES.put("desert_eagle", RendererDesertEagle.class);
		}
	}
	
	/**
	 * Declared after the renderer map and before the constants, because each constructor appends
	 * to it while the class initializes.
	 */
	private static final List<Weapon> weapons = Lists.newArrayList();
	
	public static final Weapon AK47 = new Weapon("ak47");
	public static final Weapon AK47_GOLD = new Weapon("ak47_gold");
	public static final Weapon GAUSS = new Weapon("gauss");
	public static final Weapon AC_VAL = new Weapon("ac_val");
	public static final Weapon GROZA14 = new Weapon("groza_14");
	public static final Weapon AKC74Y = new Weapon("akc_74y");
	public static final Weapon AH94 = new Weapon("ah_94");
	public static final Weapon LR300 = new Weapon("lr_300");
	public static final Weapon SAIGA_410 = new Weapon("saiga_410");
	public static final Weapon SVD = new Weapon("svd");
	public static final Weapon SVU = new Weapon("svu");
	public static final Weapon PKM = new Weapon("pkm");
	public static final Weapon PM = new Weapon("pm");
	public static final Weapon WALTHER = new Weapon("walther_p99");
	public static final Weapon DESERT_EAGLE = new Weapon("desert_eagle");
	
	private final String name;
	private ItemWeapon itemWeapon;
	private WeaponSettings settings;
	
	private Weapon(String name)
	{
		this.name = name;
		weapons.add(this);
	}
	
	public static void initialize(Proxy proxy)
	{
		for (Weapon weapon : weapons) weapon.init(proxy);
	}
	
	/**
	 * apply only ever adds weapons to attachments, so this is the step that removes links left by
	 * an earlier application. For silencers it calls clearCompatibleWeapons on every item, which
	 * requires Silencer.initialize to have run.
	 */
	public static void clearCompatibleAttachments()
	{
		Bullet.clearCompatibleAttachments();
		Silencer.clearCompatibleAttachments();
		Grip.clearCompatibleAttachments();
		Scope.clearCompatibleAttachments();
		Magazine.clearCompatibleAttachments();
	}
	
	/**
	 * Failures anywhere here, including the renderer errors raised below, end as a crash titled,
	 * for example, "Initializing Weapon <svd>".
	 */
	private void init(Proxy proxy)
	{
		try
		{
			itemWeapon = new ItemWeapon(proxy, this);
			// For ak47 this gives "goodguns:guns/ak47", and the unlocalized name is "ak47".
			CompatibleItem.setCompatibleTextureName(itemWeapon, "goodguns:guns/" + this.getName());
			CompatibleItem.setCompatibleUnlocalizedName(itemWeapon, this.getName());
			CompatibleItem.setCompatibleCreativeTab(itemWeapon, CreativeTabs.theGunsTab);
			
			WeaponRenderer weaponRenderer = null;
			if (FMLCommonHandler.instance().getSide().isClient())
			{
				try
				{
					// ak47 and ak47_gold map to the same renderer class but get separate
					// instances, each built with its own weapon name.
					Class<? extends WeaponRenderer> rendererClass = RENDERER_CLASSES.get(this.getName());
					if (rendererClass == null) throw new IllegalStateException("Missing renderer class for weapon <" + this.getName() + ">");
					// getConstructor finds only a public constructor, so every renderer class
					// needs a public constructor taking a single String.
					Constructor<? extends WeaponRenderer> constructor = rendererClass.getConstructor(String.class);
					weaponRenderer = constructor.newInstance(name);
				}
				catch (Exception e) { throw new IllegalStateException("Cannot create renderer for weapon <" + this.getName() + ">", e);}
			}
			
			// On the server weaponRenderer is still null here. The registered name carries a
			// prefix, for example "weapon_svd".
			proxy.registerWeapon("weapon_" + this.getName(), itemWeapon, weaponRenderer);
		}
		catch (Exception e) { throw new ReportedException(new CrashReport("Initializing Weapon <" + this.getName() + ">", e)); }
	}
	
	/**
	 * Public, unlike Silencer.apply. A null argument ends as a crash titled, for example,
	 * "Applying Weapon <pm>".
	 */
	public void apply(WeaponSettings settings)
	{
		try
		{
			if (settings == null) throw new IllegalArgumentException("settings cannot be null");
			this.settings = settings;
			Map<ItemAttachment<ItemWeapon>, CompatibleAttachment<ItemWeapon>> compatibleAttachments = settings.getCompatibleAttachments();
			// Only the map keys are used here. It must run after init, because itemWeapon is null
			// before that and would be added as null.
			for (ItemAttachment<ItemWeapon> attachment : compatibleAttachments.keySet()) attachment.addCompatibleWeapon(itemWeapon);
			GoodGuns.logger.debug("Weapon [{}] settings has been applied", this.getName());
		}
		catch (Exception e) { throw new ReportedException(new CrashReport("Applying Weapon <" + this.getName() + ">", e)); }
	}
	
	public String getName()
	{
		return name;
	}
	
	public WeaponSettings getSettings()
	{
		return settings;
	}
	
	public ItemWeapon getItemWeapon()
	{
		return itemWeapon;
	}
	
	/**
	 * Returns the registry list itself, in declaration order, not a copy.
	 */
	public static List<Weapon> getWeapons()
	{
		return weapons;
	}
	
}
