/*
 * Replaces the vanilla crosshair layer of the in-game HUD with weapon-specific drawing. On each
 * RenderGameOverlayEvent.Pre for crosshairs, onRenderCrosshair first draws a fading hit marker
 * from the shared lastHitTimestamp. It then checks that the main-hand item is an ItemWeapon and
 * the proxy reports a held weapon instance. If so, it switches to a pixel-space orthographic
 * projection via bind, picks one of three modes by weapon state (attachment bar, optical
 * crosshair, or dynamic crosshair plus ammo panel), restores GL state with unbind and cancels the
 * event. Sizes are base units multiplied by a scale factor derived from the GUI scale and window
 * height.
 */
package ru.gartazo.goodguns.side.client.gui;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.lwjgl.opengl.GL11;

import ru.gartazo.goodguns.common.items.ItemBullet;
import ru.gartazo.goodguns.common.items.ItemMagazine;
import ru.gartazo.goodguns.common.items.ItemWeapon;
import ru.gartazo.goodguns.common.proxy.Proxy;
import ru.gartazo.goodguns.common.weapons.PlayerWeaponInstance;
import ru.gartazo.goodguns.common.weapons.WeaponState;
import ru.gartazo.goodguns.side.client.gui.crosshair.DynamicCrosshairRenderer;
import ru.gartazo.goodguns.side.client.utils.ModifyGuiController;
import ru.gartazo.goodguns.side.client.utils.ModifyGuiController.ModifyCategory;
import ru.gartazo.goodguns.side.client.utils.ModifyGuiController.ModifyGui;
import ru.gartazo.goodguns.side.client.utils.RenderHelper;
import ru.gartazo.goodguns.utils.Crosshair;
import ru.gartazo.goodguns.utils.compatibility.CompatibilityProvider;

@SideOnly(Side.CLIENT)
public final class CustomGuiOverlay extends Gui {
  /**
   * Cached client singleton; its window size and font renderer are read on every frame.
   */
  private static final Minecraft MINECRAFT = Minecraft.func_71410_x();
  
  private final static ResourceLocation TEXTURE_BACKGROUND_TOP = new ResourceLocation("goodguns", "textures/gui/background_top.png");
  
  private final static ResourceLocation TEXTURE_BACKGROUND_AMMO = new ResourceLocation("goodguns", "textures/gui/background_ammo.png");
  
  private final static ResourceLocation TEXTURE_CATEGORY = new ResourceLocation("goodguns", "textures/gui/category.png");
  
  private final static ResourceLocation TEXTURE_CURRENT_CATEGORY = new ResourceLocation("goodguns", "textures/gui/current_category.png");

  private final static ResourceLocation TEXTURE_HIT_MARKER = new ResourceLocation("goodguns", "textures/gui/hit_marker.png");
  
  /**
   * 0xFFFFFF, white in RGB, used for the ammo and bullet strings.
   */
  private static final int DEFAULT_COLOR = 16777215;

  /**
   * Source of the currently held weapon instance; when it returns null nothing weapon-related is
   * drawn.
   */
  private final Proxy proxy;
  
  private final DynamicCrosshairRenderer dynamicCrosshairRenderer = new DynamicCrosshairRenderer();

  /**
   * Assigned from outside this class. With the initial 0 the elapsed time is far above 800 ms, so
   * no marker shows until the first assignment.
   */
  public static long lastHitTimestamp = 0;
  
  public CustomGuiOverlay(Proxy proxy) {
    this.proxy = proxy;
  }
  
  @SubscribeEvent
  public void onRenderCrosshair(RenderGameOverlayEvent.Pre event) {
    // Only the crosshair element is handled; other overlay elements pass through untouched.
    if (event.type == RenderGameOverlayEvent.ElementType.CROSSHAIRS) {
        // Hit marker fades in over 150 ms and fades out between 500 and 800 ms
        long delay = System.currentTimeMillis() - lastHitTimestamp;
        // A negative delay (timestamp ahead of the clock) or one of 800 ms or more skips the
        // marker. Example: delay 75 gives opacity 0.5, delay 300 gives 1, and delay 650 gives (800
        // - 650) / 300 = 0.5.
        if (delay >= 0 && delay < 800) {
            int size = 16;
            float opacity = 1f;
            if (delay < 150) {
                opacity = delay / 150f;
            } else if (delay > 500) {
                opacity = (800 - delay) / 300f;
            }
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            GL11.glColor4f(1.0F, 1.0F, 1.0F, opacity);
            RenderHelper.bindTexture(TEXTURE_HIT_MARKER);
            // A 16-pixel quad centred on the scaled resolution, sampling the whole texture.
            RenderHelper.drawTexturedRect((event.resolution.func_78326_a() - size) / 2, (event.resolution.func_78328_b() - size) / 2, size, size, 0f, 0f, 1f, 1f);
        }
        // The hit marker above is drawn before these checks, so it still shows when no weapon is
        // held.
        final EntityPlayer player = CompatibilityProvider.compatibility.clientPlayer();
        final ItemStack itemStack = CompatibilityProvider.compatibility.getHeldItemMainHand(player);

        // Returning here leaves the event uncancelled, so the vanilla crosshair is still drawn.
        if (itemStack == null) {
            return;
        }

        final PlayerWeaponInstance instance = proxy.getMainHeldWeapon();
        // Both a tracked weapon instance and an ItemWeapon in hand are required before the item
        // can be cast below.
        if (instance == null || !(itemStack.func_77973_b() instanceof ItemWeapon)) {
            return;
        }

        ItemWeapon weaponItem = (ItemWeapon) itemStack.func_77973_b();
        final Crosshair crosshair = weaponItem.getCrosshair(instance);

        // Raw window dimensions in pixels, matching the projection that bind sets up.
        int width = MINECRAFT.field_71443_c;
        int height = MINECRAFT.field_71440_d;

        bind(width, height);

        final int scaleFactor = getScaleFactor(new ScaledResolution(MINECRAFT, width, height).func_78325_e());
        // Pushed after bind, so the attribute stack holds the viewport first and the enable bits
        // on top; unbind's pop restores the enable bits and the final pop restores the viewport.
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT);
        GL11.glColor4f(1f, 1f, 1f, 1f);
        GL11.glEnable(GL11.GL_BLEND);

        // While modifying, an open screen leads to a call to toggleClientAttachmentSelectionMode
        // instead of drawing; with no screen open the attachment bar is drawn.
        if (isInModifyingState(instance)) {
            final boolean currentScreenIsNull = Minecraft.func_71410_x().field_71462_r == null;
            if (!currentScreenIsNull) {
                weaponItem.toggleClientAttachmentSelectionMode(player);
            } else {
                renderModifyGui(instance, width, height, scaleFactor);
            }
        } else if (instance.isOpticalAimed() || (crosshair != null && crosshair.isOpticalZoom())) {
            if (crosshair != null) {
                RenderHelper.renderCrosshair(crosshair, width, height);
            }
        } else {
            dynamicCrosshairRenderer.render(instance, width, height, scaleFactor);
            renderAmmoGui(instance, width, height, scaleFactor);
        }

        unbind();

        GL11.glPopAttrib();
        
        // Cancelling suppresses the vanilla crosshair for this frame.
        event.setCanceled(true);
    }
  }

  /**
   * GUI scales of 2 or less pass through; larger ones become 4 when the window is at least 1400
   * pixels tall, else 2. Example: scale 3 with a 1080-pixel window gives 2, and with 1440 gives 4.
   */
  public static int getScaleFactor(int scale) {
    return (scale <= 2) ? scale : ((MINECRAFT.field_71440_d >= 1400) ? 4 : 2);
  }
  
  /**
   * Sets a projection in window pixels with y growing downward and depth range 1000 to 10000. It
   * also shifts the model view to z -2000 so flat quads sit inside that range. It pushes one
   * attribute group and both matrices, so each call must be paired with unbind.
   */
  public void bind(int width, int height) {
    GL11.glPushAttrib(GL11.GL_VIEWPORT_BIT);
    GL11.glMatrixMode(GL11.GL_PROJECTION);
    GL11.glPushMatrix();
    GL11.glLoadIdentity();
    GL11.glViewport(0, 0, width, height);
    GL11.glOrtho(0, width, height, 0, 1000, 10000);
    GL11.glMatrixMode(GL11.GL_MODELVIEW);
    GL11.glPushMatrix();
    GL11.glLoadIdentity();
    GL11.glTranslatef(0, 0, -2000);
  }
  
  /**
   * Pops in reverse of bind: the projection and model-view matrices, then one attribute group.
   */
  public void unbind() {
    GL11.glMatrixMode(GL11.GL_PROJECTION);
    GL11.glPopMatrix();
    GL11.glMatrixMode(GL11.GL_MODELVIEW);
    GL11.glPopMatrix();
    GL11.glPopAttrib();
  }
  
  /**
   * Draws the bottom-right ammo panel: the background and the ammo counter, plus the bullet's name
   * and icon when a magazine holds a current bullet. Each nested push is matched by a pop, so the
   * outer translation is undone at the end.
   */
  private void renderAmmoGui(PlayerWeaponInstance instance, int width, int height, int scaleFactor) {
    GL11.glPushMatrix();
    final FontRenderer fontRenderer = MINECRAFT.field_71466_p;
    // The panel is 104 by 59 base units. Example with scaleFactor 2 in a 1920 by 1080 window: 208
    // by 118 pixels, translated to (1920 - 208 - 24, 1080 - 118 - 4) = (1688, 958).
    int textureWidth = 104 * scaleFactor, textureHeight = 59 * scaleFactor;
    GL11.glTranslatef(width - textureWidth - 12 * scaleFactor, height - textureHeight - 2 * scaleFactor, 0);
    RenderHelper.bindTexture(TEXTURE_BACKGROUND_AMMO);
    RenderHelper.drawTexturedRect(0, 0, textureWidth, textureHeight, 0f, 0f, 1f, 1f);
    final ItemMagazine magazine = instance.getMagazine();
    String ammoText = CustomGuiOverlay.getAmmoMessage(instance, magazine, true);
    // The counter's horizontal offset subtracts the text width times 2 * scaleFactor from the
    // panel width, then adds 5 base units.
    int sWidth = fontRenderer.func_78256_a(ammoText) * scaleFactor * 2;
    GL11.glPushMatrix();
    GL11.glTranslatef(textureWidth - sWidth + 5 * scaleFactor, 30 * scaleFactor, 0);
    GL11.glScaled(1.5F * scaleFactor, 1.5F * scaleFactor, 1.5F * scaleFactor);
    fontRenderer.func_78261_a(ammoText, 0, 0, DEFAULT_COLOR);
    GL11.glPopMatrix();
    if (magazine != null) {
      final ItemBullet currentBullet = instance.getCurrentBullet();
      if (currentBullet != null) {
        String bullet = StatCollector.func_74838_a(String.format("item.%s.name", currentBullet.getName()));
        // The width uses the same 1.2 * scaleFactor as the draw scale, so subtracting it from the
        // panel width and halving centres the name.
        sWidth = Math.round(fontRenderer.func_78256_a(bullet) * scaleFactor * 1.2F);
        GL11.glPushMatrix();
        GL11.glTranslatef((textureWidth - sWidth) / 2, 8 * scaleFactor, 0);
        GL11.glScaled(1.2F * scaleFactor, 1.2F * scaleFactor, 1.2F * scaleFactor);
        fontRenderer.func_78261_a(bullet, 0, 0, DEFAULT_COLOR);
        GL11.glPopMatrix();
        GL11.glPushMatrix();
        // The bullet icon sits 8 units from the left and 38 units above the panel's bottom, drawn
        // at twice the scale factor.
        GL11.glTranslatef(8 * scaleFactor, textureHeight - 38 * scaleFactor, 0);
        GL11.glScaled(2 * scaleFactor, 2 * scaleFactor, 2 * scaleFactor);
        RenderItem.getInstance().func_82406_b(fontRenderer, MINECRAFT.func_110434_K(), new ItemStack(currentBullet), 0, 0);
        GL11.glPopMatrix();
      } 
    } 
    GL11.glPopMatrix();
  }

  /**
   * Builds the counter from the instance's current ammo and a capacity taken from the magazine
   * when one is given, otherwise from the weapon. Example: a magazine of capacity 30 holding 12
   * rounds gives the localized "message.ammoCounter" string with 12 and 30, prefixed with gold
   * formatting when color is true.
   */
  public static String getAmmoMessage(final PlayerWeaponInstance instance, ItemMagazine magazine, boolean color) {
    final int totalAmmo;
    if (magazine != null) {
      totalAmmo = magazine.getAmmoCapacity();
    } else {
      totalAmmo = instance.getWeapon().getAmmoCapacity();
    }

    final String text;
    // The literal "0/0" is used only when both the weapon's capacity and the chosen capacity are
    // zero, and it never gets the gold prefix.
    if (instance.getWeapon().getAmmoCapacity() == 0 && totalAmmo == 0) {
      text = "0/0";
    } else {
      text = (color ? (EnumChatFormatting.GOLD + "") : "") + StatCollector.func_74837_a("message.ammoCounter", instance.getAmmo(), totalAmmo);
    }

    return text;
  }

  /**
   * Draws the attachment bar: a 512 by 32 unit background centred horizontally, and one slot per
   * ModifyCategory value with the current one highlighted. Each slot shows its attached item's
   * icon or a category placeholder, and the weapon name is drawn beside the slots. Nothing is
   * drawn when the controller returns no ModifyGui.
   */
  private static void renderModifyGui(PlayerWeaponInstance instance, int width, int height, int scaleFactor) {
    final int CATEGORY_SIZE = 29 * scaleFactor;
    final int ICON_SIZE = 18 * scaleFactor;
    final ModifyGui modifyGui = ModifyGuiController.getInstance().getOrCreateModifyGui(instance);
    if (modifyGui != null) {
      GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
      RenderHelper.bindTexture(TEXTURE_BACKGROUND_TOP);
      RenderHelper.drawTexturedRect((width - 512 * scaleFactor) / 2.0F, 13 * scaleFactor, 512 * scaleFactor, 32 * scaleFactor, 0, 0, 1.0F, 1.0F);
      ModifyCategory[] values = ModifyCategory.values;
      final int hGap = 8 * scaleFactor;
      // The slot row width in base units is 29n + 8(n - 1), and the row ends 352 units from the
      // bar's left edge. Example for four categories: 140 units, so the slots start at 212 and the
      // last ends at 212 + 3 * 37 + 29 = 352.
      final int fullSize  = CATEGORY_SIZE * values.length + hGap * (values.length - 1);
      for (int i = 0; i < values.length; i++) {
        if (modifyGui.getCurrentModifyCategory() != values[i]) {
          RenderHelper.bindTexture(TEXTURE_CATEGORY);
        } else {
          RenderHelper.bindTexture(TEXTURE_CURRENT_CATEGORY);
        }

        RenderHelper.drawTexturedRect((float) ((width - 512 * scaleFactor) / 2) + 352 * scaleFactor - fullSize + (CATEGORY_SIZE + hGap) * i, 15 * scaleFactor, CATEGORY_SIZE, CATEGORY_SIZE, 0, 0, 1.0F, 1.0F);
      } 
      float u, v, u2, v2;
      int length;
      for (int i = 0; i < values.length; i++) {
        ItemStack is = getItemStack(values[i], instance);
        if (is != null) {
          // Binds TextureMap.field_110576_c so that the icon's four coordinates, used below as the
          // UV rectangle, index into that texture.
          MINECRAFT.func_110434_K().func_110577_a(TextureMap.field_110576_c);
          IIcon icon = is.func_77954_c();
          u = icon.func_94209_e();
          v = icon.func_94206_g();
          u2 = icon.func_94212_f();
          v2 = icon.func_94210_h();
          length = ICON_SIZE;
        } else {
          u = 0;
          v = 0;
          u2 = 1.0F;
          v2 = 1.0F;
          length = CATEGORY_SIZE;
          MINECRAFT.func_110434_K().func_110577_a(new ResourceLocation("goodguns", String.format("textures/gui/%s_category.png", values[i].name().toLowerCase())));
        } 
        // Center the icon inside its category slot
        int offset = (CATEGORY_SIZE - length) / 2;
        // Example: an 18-unit icon in a 29-unit slot gets offset (29 - 18) / 2 = 5 at scaleFactor
        // 1, or (58 - 36) / 2 = 11 at scaleFactor 2; placeholders get 0.
        RenderHelper.drawTexturedRect((width - 512 * scaleFactor) / 2 + 352 * scaleFactor - fullSize + (CATEGORY_SIZE + hGap) * i + offset, 15 * scaleFactor + offset, length, length, u, v, u2, v2);
      } 
      String name = EnumChatFormatting.BOLD + StatCollector.func_74838_a(String.format("item.%s.name", instance.getWeapon().getWeapon().getName()));
      FontRenderer fontRenderer = MINECRAFT.field_71466_p;
      float scale = 1.5F * scaleFactor;
      float posx = (width - 512 * scaleFactor) / 2.0F + 446 * scaleFactor;
      float posy = 15 * scaleFactor + 16 * scaleFactor;
      GL11.glPushMatrix();
      GL11.glScalef(scale, scale, scale);
      // The positions are divided by scale because glScalef is applied before drawing. This
      // centres the name on x = bar left + 446 units and y = 31 units.
      fontRenderer.func_78261_a(name, Math.round(posx / scale - fontRenderer.func_78256_a(name) / 2.0F), Math.round(posy / scale - fontRenderer.field_78288_b / 2.0F), -1);
      GL11.glPopMatrix();
    } 
  }

  /**
   * Maps the four attachment categories to the instance's item. Any other category, or an empty
   * slot, yields null, which selects the placeholder texture.
   */
  private static ItemStack getItemStack(ModifyCategory category, PlayerWeaponInstance instance) {
    final Item item;
    switch (category) {
      case SILENCER:
        item = instance.getSilencer();
        break;
      case GRIP:
        item = instance.getGrip();
        break;
      case SCOPE:
        item = instance.getScope();
        break;
      case MAGAZINE:
        item = instance.getMagazine();
        break;
      default:
        return null;
    } 
    return (item != null) ? new ItemStack(item) : null;
  }
  
  /**
   * True for the four modification states, including the two requested ones; this selects the
   * attachment-bar branch.
   */
  public static boolean isInModifyingState(PlayerWeaponInstance instance) {
    final WeaponState state = instance.getState();
    return (state == WeaponState.MODIFYING || state == WeaponState.MODIFYING_REQUESTED || state == WeaponState.NEXT_ATTACHMENT || state == WeaponState.NEXT_ATTACHMENT_REQUESTED);
  }

}
