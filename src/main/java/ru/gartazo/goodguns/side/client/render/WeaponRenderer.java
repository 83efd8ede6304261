/*
 * Draws a gun item through Forge's item renderer hook, both as held by an entity and in the
 * first-person view. renderItem finds the entity holding the stack, looks up its weapon instance
 * in the client proxy's registry, stores the silencer, grip, scope and magazine models in fields,
 * and then dispatches on the render type. The first-person path drives the animation state
 * inherited from WeaponAnimation and turns its current offsets into GL transforms for the weapon,
 * the attachments and two player hands. The attachment fields and attachmentPosition are shared,
 * overwritten on each frame, so the render*Model helpers rely on renderItem having set them first.
 */
package ru.gartazo.goodguns.side.client.render;

import com.google.common.base.Splitter;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentText;
import net.minecraftforge.client.IItemRenderer;

import org.lwjgl.opengl.GL11;

import ru.gartazo.goodguns.GoodGuns;
import ru.gartazo.goodguns.common.items.ItemGrip;
import ru.gartazo.goodguns.common.items.ItemMagazine;
import ru.gartazo.goodguns.common.items.ItemScope;
import ru.gartazo.goodguns.common.items.ItemSilencer;
import ru.gartazo.goodguns.common.weapons.PlayerItemInstance;
import ru.gartazo.goodguns.common.weapons.PlayerWeaponInstance;
import ru.gartazo.goodguns.side.client.ClientProxy;
import ru.gartazo.goodguns.side.client.models.ModelManager;
import ru.gartazo.goodguns.side.client.models.WeaponModelManager;
import ru.gartazo.goodguns.side.client.render.animations.WeaponAnimation;
import ru.gartazo.goodguns.side.client.utils.RenderHelper;
import ru.gartazo.goodguns.side.client.utils.positions.ModulePosition;
import ru.gartazo.goodguns.side.client.utils.positions.Position;
import ru.gartazo.goodguns.side.client.utils.positions.PositionManager;

/**
 * This class is being used for weapon rendering
 */
@SideOnly(Side.CLIENT)
public abstract class WeaponRenderer extends WeaponAnimation implements IItemRenderer {
  /**
   * Splits on the first space only, giving at most two parts. Only the first part is ever read.
   */
  private static final Splitter SPLITTER = Splitter.on(' ').limit(2);
  /**
   * One static client instance, shared by every weapon renderer.
   */
  protected static final Minecraft mc = Minecraft.func_71410_x();

  /**
   * This field contains the root name which we use to read models and
   * positions.
   */
  private final String name;

  /**
   * This field stores a weapon model which is being used for rendering.
   */
  protected final WeaponModelManager.WeaponModel weaponModel;

  /**
   * These models are being used as attachment modules.
   */
  private ModelManager.Model silencerModel, gripModel, scopeModel, magazineModel, utgModel;

  /**
   * This field stores the loaded positions of this weapon.
   */
  protected Position position;

  /**
   * This field is client side controller instance.
   */
  private ClientProxy clientProxy;

  /**
   * Scratch field that each render*Model call overwrites with the position it looked up. It
   * carries no meaning between calls.
   */
  private ModulePosition attachmentPosition;

  /**
   * This constructor creates instance of weapon renderer.
   */
  WeaponRenderer(String name) {
    this.name = name;
    // The model and the positions are both keyed by the same name, so model and position data must
    // use matching names.
    weaponModel = WeaponModelManager.createWeaponModel(this.name);
    this.position = PositionManager.getInstance().loadPosition(this.name);
  }

  /**
   * This method sets client proxy for this weapon renderer.
   */
  public void setClientProxy(ClientProxy clientProxy) {
    // Must be called before the first renderItem, because renderItem dereferences clientProxy
    // without a null check.
    this.clientProxy = clientProxy;
  }

  /**
   * This method is being used to reload position of this particular weapon.
   */
  public void reloadPosition() {
    // Replaces the whole Position object, so the next frame picks up the re-read offsets with no
    // other reset.
    this.position = PositionManager.getInstance().loadPosition(this.name);
  }

  @Override
  public void renderItem(ItemRenderType type, ItemStack itemStack, Object... data) {
    // Get entity living base of this item
    final EntityLivingBase player;
    // Forge passes the holding entity as data[1] for held renders. When it is missing or not a
    // living entity, the local client player is used instead.
    if (data.length > 1 && data[1] instanceof EntityLivingBase) {
      player = (EntityLivingBase) data[1];
    }
    else player = Minecraft.func_71410_x().field_71439_g;

    // Get instance of player's item
    final PlayerItemInstance<?> playerItemInstance = clientProxy.getPlayerItemInstanceRegistry().
        getItemInstance(player, itemStack);

    // Check for valid and matching item instance
    final PlayerWeaponInstance instance;
    // The instance must be a weapon instance and must belong to the same Item as the stack. On any
    // mismatch an error is logged and nothing is drawn for this frame.
    if (playerItemInstance instanceof PlayerWeaponInstance &&
        playerItemInstance.getItem() == itemStack.func_77973_b()) {
      instance = (PlayerWeaponInstance) playerItemInstance;
    }
    else {
      instance = null;
      GoodGuns.logger.error("Invalid or mismatching item. Player item instance: {}. Item stack: {}",
          playerItemInstance, itemStack);
    }

    if (instance != null) {
      // Read all modules from weapon instance
      final ItemSilencer itemSilencer = instance.getSilencer();
      final ItemGrip itemGrip = instance.getGrip();
      final ItemScope itemScope = instance.getScope();
      final ItemMagazine itemMagazine = instance.getMagazine();

      // These four fields are refreshed on each frame from the current instance. The render
      // helpers skip any model that is null, so an empty slot draws nothing.
      silencerModel = ModelManager.getAttachmentModel(itemSilencer);
      gripModel = ModelManager.getAttachmentModel(itemGrip);
      scopeModel = ModelManager.getAttachmentModel(itemScope);
      magazineModel = ModelManager.getAttachmentModel(itemMagazine);

      // Other render types fall through and draw nothing, which matches what handleRenderType
      // claims.
      switch (type) {
        case EQUIPPED:
          this.renderEquipped();
          break;
        case EQUIPPED_FIRST_PERSON:
          // Integer.valueOf throws NumberFormatException if the first token is not an integer. A
          // token of "60" gives an animationSpeed of 0.6.
          animationSpeed = Integer.valueOf(SPLITTER.split(mc.field_71426_K).iterator().next()) / 100f;
          this.renderEquippedFirstPerson(instance);
          break;
      }
    }
  }

  /**
   * This method renders weapon in the player's hand.
   */
  void renderEquipped() {
    // The push/pop pair keeps these transforms from leaking into the rest of the frame. GL applies
    // the last call first, so vertices are scaled, then translated, then rotated. The negative X
    // scale mirrors the model.
    GL11.glPushMatrix();

    GL11.glRotatef(-60, .0f, .0f, 1.f);
    GL11.glRotatef(90, .0f, 1.f, .0f);
    GL11.glRotatef(-90, 1.f, .0f, .0f);
    GL11.glTranslatef(0f, 0f, 1f);
    GL11.glScalef(-2f, 2f, 2f);

    // The held third-person view uses LOW quality for the weapon and all its attachments.
    weaponModel.bindTextureAndDraw(RenderQuality.LOW);

    this.renderGripModel(RenderQuality.LOW);

    this.renderMagazineModel(RenderQuality.LOW);

    this.renderSilencerModel(RenderQuality.LOW);

    this.renderScopeModel(RenderQuality.LOW);

    GL11.glPopMatrix();
  }

  /**
   * This method renders weapon in the field of view of player.
   *
   * @param instance instance of player weapon instance
   */
  void renderEquippedFirstPerson(PlayerWeaponInstance instance) {
    // Clean the state of animation
    reset();

    // Check part animations
    partCompleteCheck();

    // Reload states run the hand sequence through the completion flags. hand2Pending stops hand2
    // once hand2Complete is set. hand3 starts only after hand2's offsets are back at zero. hand4
    // stops restarting once hand4Complete clears hand4Pending. The default branch sets both flags
    // back to true so the next reload starts from the beginning.
    switch (instance.getState()) {
      case LOAD_REQUESTED:
      case LOAD:
      case LOAD_ITERATION:
      case LOAD_ITERATION_COMPLETED:
      case ALL_LOAD_ITERATIONS_COMPLETED: {
        // During any reload state, hand is driven forward on every frame.
        hand(true);

        // hand2 advances only once hand has finished and while hand2Pending is still set.
        hand2(handComplete && hand2Pending);

        if (hand2Complete) {
          hand1(true);
          hand2Pending = false;
        }

        if (hand4Pending && hand2CurTransX == 0 && hand2CurTransY == 0 && hand2CurTransZ == 0 && !hand2Pending)
          hand3(true);

        if (hand3Complete && hand4Pending) {
          hand4(true);
          if (hand4Complete) hand4Pending = false;
        }
        else hand4(false);
      }
      break;

      case MODIFYING:
      case NEXT_ATTACHMENT:
      case MODIFYING_REQUESTED:
      case NEXT_ATTACHMENT_REQUESTED: {
        // Modifying states draw the weapon at a fixed pose: a scale of 10 and then 1.2, for 12
        // overall. This pose ignores the loaded Position and skips every animation offset.
        GL11.glPushMatrix();
        {
          RenderHelper.disableStandardItemLighting();
          GL11.glScaled(10d, 10d, 10d);
          GL11.glTranslatef(0.45f, 0.3f, 0.01f);

          GL11.glRotatef(30, 0f, .0f, 1f);
          GL11.glRotatef(180, 0f, 1f, .0f);
          GL11.glShadeModel(GL11.GL_SMOOTH);
          GL11.glScaled(1.2d, 1.2d, 1.2d);
          weaponModel.bindTextureAndDraw(RenderQuality.HIGH);

          this.renderGripModel(RenderQuality.HIGH);

          this.renderSilencerModel(RenderQuality.HIGH);

          this.renderScopeModel(RenderQuality.HIGH);

          this.renderMagazineModel(RenderQuality.HIGH);
        }
        GL11.glPopMatrix();
        // Only the weapon with its attachments is shown while modifying
        return;
      }
      default: {
        // Outside reload and modifying, only the aiming and sprinting animations advance, and
        // every hand animation is driven backward.
        aiming(instance.isAimed());
        sprinting(mc.field_71439_g.func_70051_ag());
        hand(false);
        hand1(false);
        hand2(false);
        hand3(false);
        hand4(false);
        hand2Pending = true;
        hand4Pending = true;
      }
    }
    // When optically aimed, every draw below is skipped, but the transforms are still pushed and
    // applied.
    final boolean opticalAimed = instance.isOpticalAimed();

    GL11.glPushMatrix();
    {
      RenderHelper.disableStandardItemLighting();
      GL11.glScaled(10d, 10d, 10d);

      // The base pose comes from the loaded Position, using the aim variant while aimed. The
      // animation offsets below are layered on top of that pose.
      if (instance.isAimed()) this.position.getWeaponAimPosition().apply();
      else this.position.getWeaponPosition().apply();

      GL11.glShadeModel(GL11.GL_SMOOTH);

      // The current aim and sprint offsets are scaled by fixed factors. For example, aimCurRot2
      // rotates by its negative about Z and by 2.5 times its value about X.
      GL11.glTranslatef(aimCurTransX / 1.129f, aimCurTransY / 1.12f, -aimCurTransZ);

      GL11.glRotatef(aimCurRot1 * 1.15f, 0, 1, 0);
      GL11.glRotatef(-aimCurRot2, 0, 0, 1);
      GL11.glRotatef(aimCurRot2 / 0.4f, 1, 0, 0);

      GL11.glTranslatef(sprintCurTransX * 2f, -sprintCurTransY / 0.5f, -sprintCurTransZ * 2.1f);

      GL11.glRotatef(sprintCurRot1 / 1.3f, 0, 1, 0);
      GL11.glRotatef(sprintCurRot2 * 1.5f, 1, 0, 0);

      GL11.glRotatef(-handCurRot1 * 3f, 1, 0, 0);
      GL11.glRotatef(-handCurRot1 * 5f, 0, 0, 1);

      GL11.glTranslatef(handCurTransX * 0f, handCurTransY * 6f, 0);

      GL11.glDisable(GL11.GL_VERTEX_ARRAY);
      {
        GL11.glScaled(1.2d, 1.2d, 1.2d);

        if (!opticalAimed) {
          renderSilencerModel(RenderQuality.HIGH);

          renderScopeModel(RenderQuality.HIGH);
        }

        // Rendering weapon model
        if (!opticalAimed) weaponModel.bindTextureAndDraw(RenderQuality.HIGH);

        // The grip gets its own push/pop, so its module transform cannot affect the magazine or
        // the hands.
        GL11.glPushMatrix();
        {
          if (!opticalAimed) renderGripModel(RenderQuality.HIGH);
        }
        GL11.glPopMatrix();

        GL11.glPushMatrix();
        {
          // This hand2 translation wraps both the magazine and the first hand, so the magazine
          // moves with that hand during a reload.
          GL11.glTranslatef(-hand2CurTransX * 2f, -hand2CurTransY, -hand2CurTransZ * 1.5f);

          GL11.glPushMatrix();
          {
            if (!opticalAimed) renderMagazineModel(RenderQuality.HIGH);
          }
          GL11.glPopMatrix();

          GL11.glPushMatrix();
          {
            // The first hand gets a fixed scale, rotation and base offset. Then the hand1, hand3
            // and hand4 offsets are added, so their reload motions sum together.
            GL11.glScaled(0.3f, 0.3f, 0.4f);

            GL11.glRotatef(85f, 1, 0f, 0f);
            GL11.glRotatef(0, 0, 0, 1);
            GL11.glRotatef(0, 0, 1f, 0f);

            GL11.glTranslatef(-0.2f, -0.58f, 0.1f);

            GL11.glTranslatef(-hand1CurTransX * 5f, hand1CurTransY * 15f, hand1CurTransZ * 9f);

            GL11.glTranslatef(-hand3CurTransX * 2f, hand3CurTransY / 3f, -hand3CurTransZ * 3f);

            GL11.glTranslatef(0f, -hand4CurTransY * 7f, -hand4CurTransZ / 5f);

            if (!opticalAimed) renderPlayerHand();
          }
          GL11.glPopMatrix();
        }
        GL11.glPopMatrix();

        GL11.glPushMatrix();
        {
          // The second hand follows the x/y/z current rotation and translation values plus the
          // sprint offsets, not the reload hand offsets.
          GL11.glRotatef(82f, 1, 0f, 0f);
          GL11.glRotatef(30f, 0, 0, 1);
          GL11.glRotatef(0f, 1f, 0f, 0f);

          GL11.glTranslatef(0.01f, -0.13f, 0.02f);

          GL11.glScaled(0.3f, 0.55f, 0.3f);

          GL11.glRotatef(-xCurrentRotation, 1f, 0f, 0f);
          GL11.glRotatef(yCurrentRotation, 0f, 0f, 1f);
          GL11.glRotatef(zCurrentRotation, 1f, 0f, 0f);

          GL11.glTranslatef(xCurrentTrans, 0f, -zCurrentTrans);

          GL11.glTranslatef(sprintCurTransX * 1.5f, -sprintCurTransY / 1.5f,
              sprintCurTransZ * 0.4f);

          GL11.glRotatef(sprintCurRot1 / 2.5f, 0, 0, 1);

          GL11.glScaled(1.2d, 1.2d, 1.2d);
          if (!opticalAimed) renderPlayerHand();
        }
        GL11.glPopMatrix();
      }
    }
    GL11.glPopMatrix();
  }

  protected void renderSilencerModel(final RenderQuality quality) {
    if (silencerModel != null) {
      // The module position is looked up by the model's name. When none is found, the silencer is
      // drawn at the weapon's own origin.
      attachmentPosition = this.position.getModulePosition(silencerModel.getName());

      GL11.glPushMatrix();
      {
        if (attachmentPosition != null) attachmentPosition.apply();

        silencerModel.bindTextureAndDraw(quality);
      }
      GL11.glPopMatrix();
    }
  }

  protected void renderGripModel(final RenderQuality quality) {
    if (gripModel != null) {
      // Same lookup as for the silencer: with no position found, the grip sits at the weapon
      // origin.
      attachmentPosition = this.position.getModulePosition(gripModel.getName());

      GL11.glPushMatrix();
      {
        if (attachmentPosition != null) attachmentPosition.apply();

        gripModel.bindTextureAndDraw(quality);
      }
      GL11.glPopMatrix();
    }
  }

  protected void renderScopeModel(final RenderQuality quality) {
    if (scopeModel != null) {
      attachmentPosition = this.position.getModulePosition(scopeModel.getName());

      GL11.glPushMatrix();
      {
        if (attachmentPosition != null) {
          // A scope position may name a mount model. The mount is drawn with the same transform,
          // just before the scope itself.
          final String utg = attachmentPosition.getUtg();
          utgModel = utg != null ? ModelManager.getUTGModel(utg) : null;

          attachmentPosition.apply();

          if (utgModel != null) utgModel.bindTextureAndDraw(quality);
        }

        // Face culling is turned off only while the scope is drawn, so its back faces show, and it
        // is turned back on right after.
        GL11.glDisable(GL11.GL_CULL_FACE);
        scopeModel.bindTextureAndDraw(quality);
        GL11.glEnable(GL11.GL_CULL_FACE);
      }
      GL11.glPopMatrix();
    }
  }

  protected void renderMagazineModel(final RenderQuality quality) {
    if (magazineModel != null) {
      // Same lookup and fallback as the other attachments.
      attachmentPosition = this.position.getModulePosition(magazineModel.getName());

      GL11.glPushMatrix();
      {
        if (attachmentPosition != null) attachmentPosition.apply();

        magazineModel.bindTextureAndDraw(quality);
      }
      GL11.glPopMatrix();
    }
  }

  /**
   * This method renders player's hands.
   */
  protected void renderPlayerHand() {
    // Binds the local player's skin, so the hand model is textured like that player. The last
    // argument, 0.0625, is a scale of 1/16.
    RenderHelper.bindTexture(mc.field_71439_g.func_110306_p());

    GL11.glEnable(GL11.GL_TEXTURE_2D);
    GL11.glEnable(GL11.GL_ALPHA_TEST);

    GL11.glColor4f(1, 1, 1, 1);

    hand.func_78088_a(null, 0, 0, 0, 0, 0, 0.0625f);
  }

  @Override
  public boolean handleRenderType(ItemStack item, ItemRenderType type) {
    // Only the held and first-person types are taken over; every other type returns false.
    switch (type) {
      case EQUIPPED:
      case EQUIPPED_FIRST_PERSON:
        return true;
      default:
        return false;
    }
  }

  @Override
  public boolean shouldUseRenderHelper(ItemRenderType type, ItemStack item, ItemRendererHelper helper) {
    // Returning false means no Forge helper transforms are applied before renderItem.
    return false;
  }

  /**
   * Shows the message in the local player's chat, prefixed with "[PRINT] ".
   */
  private static void print(final String message) {
    mc.field_71439_g.func_145747_a(new ChatComponentText(
        "[PRINT] " + message
    ));
  }
}
