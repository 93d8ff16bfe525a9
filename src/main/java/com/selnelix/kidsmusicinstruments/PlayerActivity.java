/*
 * Runs one playable instrument screen on the AndEngine base activity. The resources method picks
 * an instrument from InstrumentLoader by the "id" extra and loads its background and a loading
 * icon. The scene method shows both, and the populate method schedules a timer callback that calls
 * loadTextures, which loads the board, sticks, notes and song images and then calls buildScene to
 * create key sprites with sounds, a pool of 100 note sprites, five song buttons and a back button.
 * Touches share lastTouchX/Y, activeHand, noteIndex, selectedSongIndex, currentMusic and
 * playingSprite across these handlers, and onPause stops the running song.
 */
package com.selnelix.kidsmusicinstruments;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.andengine.b.b_2;
import org.andengine.c.a.g;
import org.andengine.c.b.e;
import org.andengine.c.d.d;
import org.andengine.opengl.c.a.a.a_2;
import org.andengine.opengl.c.c.f;

import com.selnelix.instrument.Instrument;
import com.selnelix.instrument.InstrumentLoader;
import com.selnelix.instrument.InstrumentSprite;
import com.selnelix.instrument.KeyItem;

public class PlayerActivity extends org.andengine.e.a.b {

    /**
     * Last touch point in scene coordinates, set on each key's down event and on every move event;
     * a move hit-tests only when it differs from this point by more than the instrument's
     * getMovingDifferent on either axis.
     */
    private float lastTouchX = 0;
    private float lastTouchY = 0;
    private e scene;

    /**
     * Static and filled only by the engine-options method a(); every later size, position and
     * scale ratio in this class reads them. centerX uses integer division before widening, so a
     * 1081-pixel width gives 540.0.
     */
    private static int screenWidth;
    private static int screenHeight;
    private static float centerX;
    private static float centerY;
    /**
     * Shared atlas for the four note images, placed at (i*80, i*120), so the fourth sits at (240,
     * 360) inside 2048 by 2048.
     */
    private a_2 textureAtlas;

    /**
     * Filled by loadTextures, four note regions and one region per song image; songRegions index i
     * matches songFiles[i].
     */
    private ArrayList<org.andengine.opengl.c.c.b> noteRegions;
    private ArrayList<org.andengine.opengl.c.c.b> songRegions;

    org.andengine.opengl.c.c.b backgroundRegion;
    org.andengine.opengl.c.c.b boardRegion;
    org.andengine.opengl.c.c.b leftHandRegion;
    org.andengine.opengl.c.c.b rightHandRegion;
    org.andengine.opengl.c.c.b backButtonRegion;
    org.andengine.opengl.c.c.b loadingRegion;
    /**
     * Created only when the instrument isStick; every use of leftHand and rightHand is guarded by
     * isStick, so they can stay null for other instruments.
     */
    d leftHand;
    d rightHand;
    d backButton;
    d loadingSprite;
    /**
     * The song button whose animation was last started; a new song and onPause both call n() on
     * it.
     */
    d playingSprite;
    d boardSprite;

    /**
     * Holds the 100 note sprites built in buildScene, all parked at (-500, -500) until playNoteAt
     * takes one.
     */
    org.andengine.c.d.a.c noteBatch;

    /**
     * 1 means the left stick and any other value the right; loadTextures sets it to 1 and each key
     * release flips it for stick instruments.
     */
    int activeHand;
    /**
     * Next note slot for playNoteAt; it runs 0 to 95 and then returns to 0.
     */
    int noteIndex;
    /**
     * Index of the chosen song, or -1 before any song button is touched.
     */
    int selectedSongIndex;

    /**
     * Built in buildScene with one entry per KeyItem in the same order, so index i of both lists
     * and of getKeys() refers to the same key.
     */
    ArrayList<f> itemRegions;
    ArrayList<InstrumentSprite> itemSprites;

    org.andengine.d.b.a.e touchController;
    Instrument currentInstrument;
    org.andengine.a.b.a_2 currentMusic;

    /**
     * noteImageIds drives the four note regions; songImageIds and songFiles are parallel, and the
     * song loop counts songImageIds, so both song arrays must keep the same length.
     */
    int[] noteImageIds = new int[]{
            R.drawable.music_note_1, R.drawable.music_note_2, R.drawable.music_note_3, R.drawable.music_note_4
    };
    int[] songImageIds = new int[]{
            R.drawable.song1, R.drawable.song2, R.drawable.song3, R.drawable.song4, R.drawable.song5
    };
    String[] songFiles = new String[]{
            "song1.mp3", "song2.mp3", "song3.mp3", "song4.mp3", "song5.mp3"
    };

    /**
     * Measures the display in pixels, fills the static size fields, and builds options around a
     * camera covering the whole screen, a landscape-sensor setting and the value 60; it returns
     * engineOptions.d() after setting its flags.
     */
    @Override
    public org.andengine.b.c.b a() {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Example: a 1920 by 1080 display gives a center of (960.0, 540.0), used to center the
        // loading icon.
        centerX = screenWidth / 2;
        centerY = screenHeight / 2;
        final org.andengine.b.a.a_2 camera = new org.andengine.b.a.a_2(0, 0, screenWidth, screenHeight);
        touchController = new org.andengine.d.b.a.e();
        b_2 engineOptions = new b_2(new org.andengine.b.c.b(true,
                org.andengine.b.c.e.LANDSCAPE_SENSOR, new org.andengine.b.c.a.c(screenWidth, screenHeight),
                camera), 60);
        // The multi-touch controller is only passed to the options when the device supports
        // multi-touch.
        if (org.andengine.d.b.a.d.a(this)) {
            engineOptions.a(touchController);
            engineOptions.d().c().a(true);
        }
        engineOptions.d().d().a(true);
        engineOptions.d().d().b(true);
        return engineOptions.d();

    }

    /**
     * Reuses pool sprite noteIndex: moves it to the touch point and gives it a 2.0f modifier built
     * from its own i() and j(), with -j() as the last value; the completion callback parks the
     * note again.
     */
    public void playNoteAt(float x, float y) {
        final d musicNote = (d) noteBatch.a(noteIndex);
        musicNote.a_(x, y);
        musicNote.a(new org.andengine.c.a.e(2.0f, musicNote.i(),
                musicNote.i(), musicNote.j(), -musicNote.j(),
                new org.andengine.c.a.c.a() {
                    @Override
                    public void a(
                            org.andengine.f.h.e<org.andengine.c.b_2> pModifier,
                            org.andengine.c.b_2 pItem) {
                        // park the note off screen again
                        musicNote.a_(-500f, -500f);
                    }

                    @Override
                    public void b(
                            org.andengine.f.h.e<org.andengine.c.b_2> pModifier,
                            org.andengine.c.b_2 pItem) {

                    }
                }));

        // Example: 95 wraps to 0 and 3 becomes 4.
        noteIndex = (noteIndex == 95) ? 0 : noteIndex + 1;
    }

    /**
     * Schedules a timer handler with 3f; when it fires, the callback passes the handler to y.b,
     * runs loadTextures (which also builds the scene), removes the loading sprite and hands the
     * scene to y.a. The populate callback is invoked immediately, before that timer fires, so the
     * background and loading sprite are what the scene holds until then.
     */
    @Override
    public void a(e pScene,
                  org.andengine.e.a_2.c pOnPopulateSceneCallback) {
        this.y.a(new org.andengine.b.b.b.b(3f,
                new org.andengine.b.b.b.a() {
                    @Override
                    public void a(
                            org.andengine.b.b.b.b pTimerHandler) {
                        PlayerActivity.this.y.b(pTimerHandler);
                        loadTextures();
                        scene.c(loadingSprite);
                        PlayerActivity.this.y.a(scene);
                    }
                }));

        pOnPopulateSceneCallback.a();
    }

    /**
     * Loads the instrument list and takes the entry named by the "id" extra; with no extras it
     * takes index 0, and extras without "id" also give 0 because getInt defaults to it.
     */
    @Override
    public void a(
            final org.andengine.e.a_2.a pOnCreateResourcesCallback) {
        Bundle extras = getIntent().getExtras();
        InstrumentLoader loader = InstrumentLoader.getInstance(this);
        loader.load();
        currentInstrument = extras != null ? loader.getInstruments().get(extras.getInt("id")) : loader.getInstruments().get(0);

        // "mfx/" goes to the two engine classes later used to create key sounds from KeyItem names
        // and songs from songFiles, so both must be set before buildScene runs.
        org.andengine.a.c.b.a("mfx/");
        org.andengine.a.b.b.a("mfx/");
        noteIndex = 0;
        org.andengine.opengl.c.a_2 backgroundTexture;
        org.andengine.opengl.c.a_2 loadingTexture;
        try {
            // Each texture gets a supplier that opens a raw resource, here the instrument's
            // background; f() is then called on the loading and background textures before regions
            // are taken from them.
            backgroundTexture = new org.andengine.opengl.c.b.a(
                    this.m(), new org.andengine.f.a.a.a.a() {
                @Override
                public InputStream a() {

                    return getResources()
                            .openRawResource(
                                    currentInstrument
                                            .getBackground());
                }
            });

            loadingTexture = new org.andengine.opengl.c.b.a(
                    this.m(), new org.andengine.f.a.a.a.a() {

                @Override
                public InputStream a() {
                    return getResources()
                            .openRawResource(
                                    R.drawable.loading_icon);
                }
            });
            loadingTexture.f();
            backgroundTexture.f();

            this.backgroundRegion = org.andengine.opengl.c.c.e.a(
                    backgroundTexture);
            this.loadingRegion = org.andengine.opengl.c.c.e
                    .a(loadingTexture);

        } catch (final IOException e) {
            // On an IOException the error is logged and the callback below still runs, leaving any
            // region not yet assigned null.
            org.andengine.f.e.a.a(e);
        }

        pOnCreateResourcesCallback.a();
    }

    @Override
    public void a(org.andengine.e.a_2.b pOnCreateSceneCallback) {
        // Builds the first scene: a background stretched to the full screen and the loading icon
        // centered on it, e.g. a 128-pixel icon on a 1920 by 1080 screen sits at (896, 476).
        this.y.a(new org.andengine.c.e.c());
        scene = new e();
        scene.a();
        scene.a(new org.andengine.c.b.a.a(org.andengine.f.d.a.b_3));

        final d background = new d(0, 0,
                screenWidth, screenHeight, this.backgroundRegion, this.l());
        this.loadingSprite = new d(PlayerActivity.centerX - this.loadingRegion.b() / 2f, centerY
                - this.loadingRegion.c() / 2f, this.loadingRegion, this.l());
        // The loading sprite gets a modifier built from 2.0f, 0 and 360f, wrapped in the same
        // org.andengine.c.a.d type used for the song button animation.
        loadingSprite.a(new org.andengine.c.a.d(new org.andengine.c.a.f(
                2.0f, 0, 360f)));
        scene.b(background);
        scene.b(loadingSprite);

        pOnCreateSceneCallback.a(scene);
    }

    /**
     * Runs on the timer after the first scene exists: loads board, stick and back-button textures,
     * note images into textureAtlas, one texture per song image, then sizes and places the board
     * and sticks and calls buildScene. It must run after the resources method, since it reads
     * currentInstrument and backgroundRegion.
     */
    public void loadTextures() {
        // Cleared first so a failed load leaves no region from an earlier instrument; later code
        // reads boardRegion without a null check.
        this.boardRegion = null;

        try {

            org.andengine.opengl.c.a_2 boardTexture = new org.andengine.opengl.c.b.a(
                    this.m(), new org.andengine.f.a.a.a.a() {
                @Override
                public InputStream a() {
                    return getResources()
                            .openRawResource(
                                    currentInstrument
                                            .getBoardPicture());
                }
            });

            org.andengine.opengl.c.a_2 leftHandTexture = new org.andengine.opengl.c.b.a(
                    this.m(), new org.andengine.f.a.a.a.a() {

                @Override
                public InputStream a() {
                    return getResources()
                            .openRawResource(
                                    currentInstrument
                                            .getStickBackground());
                }
            });

            // Both stick textures open the same getStickBackground resource; only their regions
            // and sprites are separate.
            org.andengine.opengl.c.a_2 rightHandTexture = new org.andengine.opengl.c.b.a(
                    this.m(), new org.andengine.f.a.a.a.a() {

                @Override
                public InputStream a() {
                    return getResources()
                            .openRawResource(
                                    currentInstrument
                                            .getStickBackground());
                }
            });

            org.andengine.opengl.c.a_2 backButtonTexture = new org.andengine.opengl.c.b.a(
                    this.m(), new org.andengine.f.a.a.a.a() {

                @Override
                public InputStream a() {
                    return getResources()
                            .openRawResource(
                                    R.drawable.btn_back);
                }
            });
            boardTexture.f();
            leftHandTexture.f();
            rightHandTexture.f();
            backButtonTexture.f();
            this.boardRegion = org.andengine.opengl.c.c.e
                    .a(boardTexture);
            this.leftHandRegion = org.andengine.opengl.c.c.e
                    .a(leftHandTexture);
            this.rightHandRegion = org.andengine.opengl.c.c.e
                    .a(rightHandTexture);
            this.backButtonRegion = org.andengine.opengl.c.c.e
                    .a(backButtonTexture);

        } catch (final IOException e) {
            org.andengine.f.e.a.a(e);
        }
        this.noteRegions = new ArrayList<org.andengine.opengl.c.c.b>();
        this.songRegions = new ArrayList<org.andengine.opengl.c.c.b>();
        // Note images share one atlas, while each song image below gets its own texture.
        this.textureAtlas = new a_2(this.m(), 2048, 2048, org.andengine.opengl.c.f.f);
        for (int i = 0; i < noteImageIds.length; i++) {
            final org.andengine.opengl.c.c.d region = org.andengine.opengl.c.a.a.b
                    .a(this.textureAtlas, this,
                            noteImageIds[i], i * 80, i * 120);
            noteRegions.add(region);
        }
        for (int i = 0; i < songImageIds.length; i++) {
            // tex stays null if creating the texture throws; f() is then skipped but a region is
            // still taken and added, keeping songRegions aligned with songFiles.
            org.andengine.opengl.c.a_2 tex = null;
            try {
                final int songNumber = i;
                tex = new org.andengine.opengl.c.b.a(
                        this.m(), new org.andengine.f.a.a.a.a() {
                    @Override
                    public InputStream a() {


                        return getResources()
                                .openRawResource(
                                        songImageIds[songNumber]);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (tex != null) tex.f();
            org.andengine.opengl.c.c.d region = org.andengine.opengl.c.c.e
                    .a(tex);
            songRegions.add(region);
        }
        this.textureAtlas.f();
        // Board size is its image size times the screen to background ratio; with a 1920-wide
        // screen over a 960-wide background, a 400-wide board draws 800 wide.
        float boardWidth = boardRegion.b()
                * (PlayerActivity.screenWidth / backgroundRegion
                .b());
        float boardHeight = boardRegion.c()
                * (PlayerActivity.screenHeight / backgroundRegion
                .c());
        // Board position uses the same per-axis ratios as its size; example: getBoardX 100 with a
        // ratio of 2 places it at x 200.
        boardSprite = new d(
                currentInstrument.getBoardX()
                        * (PlayerActivity.screenWidth / backgroundRegion
                        .b()), currentInstrument.getBoardY()
                * (PlayerActivity.screenHeight / backgroundRegion
                .c()), boardWidth, boardHeight, boardRegion,
                this.l());
        if (currentInstrument.isStick()) {
            // Each stick starts at minus its own width and height, placing it above and left of
            // the screen until a key touch moves it.
            leftHand = new d(-leftHandRegion.b(),
                    -leftHandRegion.c(), leftHandRegion, this.l());
            rightHand = new d(-rightHandRegion.b(),
                    -rightHandRegion.c(), rightHandRegion,
                    this.l());
        }

        // The board is added before buildScene so keys, notes, buttons and sticks attach later and
        // draw above it.
        this.scene.b(boardSprite);
        this.buildScene();
        // Resets so the first key touch after loading always uses the left stick.
        activeHand = 1;
    }

    /**
     * Hit-tests keys from the last added to the first, each against the box from i(),j() extended
     * by w() and x(), with strict bounds, so a point exactly on an edge counts as outside. Keys
     * missed on the way get b(0). The first key hit whose J() is 0 is struck and the method
     * returns false at once, leaving earlier keys unchanged; a hit key with nonzero J() is
     * skipped. It returns true when no key was struck, a value the move handler ignores.
     */
    public boolean handleTouch(float x, float y) {
        for (int i = itemSprites.size() - 1; i >= 0; i--) {
            InstrumentSprite sprite = itemSprites.get(i);
            if (x > sprite.i()
                    && x < (sprite.i() + sprite
                    .w())
                    && y > sprite.j()
                    && y < (sprite.j() + sprite
                    .x())) {
                if (sprite.J() == 0) {
                    // The key's own touch handler calls the same playSound and playNoteAt, so a
                    // slide onto a key behaves like a direct touch.
                    sprite.playSound();
                    playNoteAt(x, y);

                    sprite.b(1);

                    if (currentInstrument.isStick()) {
                        d hand = activeHand == 1 ? leftHand
                                : rightHand;
                        // The stick is placed so its right edge lands on the touch x, e.g. a
                        // 100-wide stick touched at x 500 is set at 400.
                        hand.a_(x
                                        - hand.w(),
                                y);
                    }

                    return false;
                }

            } else {
                sprite.b(0);
            }
        }
        return true;
    }

    /**
     * Called on each key release, it clears every key left with nonzero J(), including keys struck
     * by sliding through handleTouch.
     */
    public void resetSelection() {
        for (int i = 0; i < itemSprites.size(); i++) {
            if (itemSprites.get(i).J() != 0)
                itemSprites.get(i).b(0);
        }
    }

    /**
     * Creates one texture region per KeyItem on a shared atlas, 2048 by 4096 on DENSITY_XXHIGH
     * screens and 2048 by 2048 otherwise, then builds the touch-enabled key sprites, the note
     * pool, song buttons and the back button. It reads boardSprite and backgroundRegion, so
     * loadTextures must set them first.
     */
    public void buildScene() {
        ArrayList<KeyItem> keys = currentInstrument.getKeys();
        org.andengine.opengl.c.a.a.c pTextureAtlas = null;
        if (this.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_XXHIGH)
            pTextureAtlas = new org.andengine.opengl.c.a.a.c(this.m(), 2048, 4096,
                    org.andengine.opengl.c.f.b);
        else
            pTextureAtlas = new org.andengine.opengl.c.a.a.c(this.m(), 2048, 2048,
                    org.andengine.opengl.c.f.b);

        this.itemRegions = new ArrayList<f>();
        this.itemSprites = new ArrayList<InstrumentSprite>();

        for (int i = 0; i < keys.size(); i++) {
            f region = null;
            // Only the exact string "colum" selects the (2, 1) placement; any other direction uses
            // (1, 2).
            if (currentInstrument.getDirection().equals("colum")) {
                region = org.andengine.opengl.c.a.a.b
                        .a(pTextureAtlas, this,
                                keys.get(i).getPicture(), 2, 1);

            } else {
                region = org.andengine.opengl.c.a.a.b
                        .a(pTextureAtlas, this,
                                keys.get(i).getPicture(), 1, 2);

            }

            this.itemRegions.add(region);
        }
        try {
            // If this atlas step throws the engine's exception, it is logged and the keys are
            // still built from the regions already created.
            pTextureAtlas.a(new org.andengine.opengl.c.a.b.a.a(0, 0, 1));
            pTextureAtlas.f();
        } catch (final org.andengine.opengl.c.a.b.a.b.a e) {
            org.andengine.f.e.a.a(e);
        }

        for (int i = 0; i < this.itemRegions.size(); i++) {
            // Key position is its scaled offset plus the board's i() and j(); example: positionX
            // 50 with ratio 2 on a board at x 200 gives x 300. Width and height use the same
            // ratios.
            float x = (keys.get(i).getPositionX() * (PlayerActivity.screenWidth / backgroundRegion
                    .b()))
                    + boardSprite.i();
            float y = (keys.get(i).getPositionY() * (PlayerActivity.screenHeight / backgroundRegion
                    .c()))
                    + boardSprite.j();
            float width = keys.get(i).getWidth() * (screenWidth / backgroundRegion.b());
            float height = keys.get(i).getHeight() * (screenHeight / backgroundRegion.c());
            org.andengine.opengl.c.c.c region = this.itemRegions
                    .get(i);
            final InstrumentSprite sprite = new InstrumentSprite(x, y,
                    width, height, region, this.l()) {

                @Override
                public boolean a(
                        org.andengine.d.b.a_2 pSceneTouchEvent,
                        float pTouchAreaLocalX, float pTouchAreaLocalY) {

                    float x = pSceneTouchEvent.b();
                    float y = pSceneTouchEvent.c();
                    // Down: record the point for movement checks, mark the key struck,
                    // move the active stick onto it with a 0.1-second swing from -30 to 0 degrees,
                    // then play.
                    if (pSceneTouchEvent.e() == MotionEvent.ACTION_DOWN) {
                        lastTouchX = x;
                        lastTouchY = y;
                        // The key is marked with b(1) before playing, and the matching b(0) comes
                        // on release.
                        this.b(1);

                        if (currentInstrument.isStick()) {
                            if (activeHand == 1) {
                                leftHand.a_(x
                                                - leftHand
                                                .w(),
                                        y);
                                leftHand.a(new org.andengine.c.a.f(
                                        0.1f, -30,
                                        0));
                            } else {
                                rightHand
                                        .a_(x
                                                        - rightHand
                                                        .w(),
                                                y);
                                rightHand.a(new org.andengine.c.a.f(
                                        0.1f, -30,
                                        0));
                            }

                            if (activeHand == 1) {
                                leftHand.a_(x
                                                - leftHand
                                                .w(),
                                        y);
                            } else {
                                rightHand
                                        .a_(x
                                                        - rightHand
                                                        .w(),
                                                y);
                            }
                        }

                        // Every key event returns true, including those that are not down, move or
                        // up.
                        playNoteAt(x, y);
                        this.playSound();
                        return true;
                    } else if (pSceneTouchEvent.e() == MotionEvent.ACTION_MOVE) {
                        // Move: only when movement exceeds the instrument's threshold on
                        // either axis, and only with fewer than two pointers, is the new point
                        // hit-tested; the last point updates on every such event.
                        if (Math
                                .abs(lastTouchX - x) > currentInstrument.getMovingDifferent()
                                || Math.abs(lastTouchY - y) > currentInstrument
                                .getMovingDifferent()) {
                            // Only with one pointer down does a move slide onto other keys, so
                            // two-finger play does not strike keys by dragging.
                            if (pSceneTouchEvent.h()
                                    .getPointerCount() < 2)
                                handleTouch(x, y);
                        }
                        lastTouchX = x;
                        lastTouchY = y;
                    } else if (pSceneTouchEvent.e() == MotionEvent.ACTION_UP) {
                        this.b(0);
                        // Sticks alternate per release: left on one key, right on the next, then
                        // left again.
                        if (currentInstrument.isStick()) {
                            if (activeHand == 1)
                                activeHand = 2;
                            else
                                activeHand = 1;
                        }
                        resetSelection();
                    }
                    return true;
                }

            };

            // Each key starts with J() cleared; its sound is loaded from the KeyItem's sound name
            // under "mfx/", and on an exception the error is printed and the key is kept without a
            // sound set.
            sprite.b(0);
            sprite.setLabel(keys.get(i).getSound());
            try {
                sprite.setSound(org.andengine.a.c.b.a(
                        this.y.i(), this,
                        sprite.getLabel()));
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.itemSprites.add(sprite);
            // Keys, song buttons and the back button go through both scene.b and scene.a; the
            // board, note batch and sticks go only through scene.b.
            this.scene.b(sprite);
            this.scene.a(sprite);
        }

        /**
         * Music notes
         */
        noteBatch = new org.andengine.c.d.a.c(this.textureAtlas, 100, this.l());
        // The 100 pool sprites cycle through the four note regions in order, so sprite 0 uses
        // music_note_1, sprite 3 music_note_4 and sprite 4 music_note_1 again.
        int currentNoteIndex = 0;
        for (int i = 0; i < 100; i++) {
            org.andengine.opengl.c.c.b region = this.noteRegions
                    .get(currentNoteIndex);
            d note = new d(-500f, -500f, region, this
                    .l());
            noteBatch.b(note);
            if (currentNoteIndex == this.noteRegions.size() - 1) {
                currentNoteIndex = 0;
            } else {
                currentNoteIndex++;
            }
        }
        /*
         * Song buttons: a touch starts the song or toggles it.
         */
        selectedSongIndex = -1;
        for (int i = 0; i < this.songRegions.size(); i++) {
            final int songNumber = i;
            org.andengine.opengl.c.c.b region = this.songRegions.get(i);
            // Buttons are spaced 12% of the screen width apart at 2% of its height; with 1920 by
            // 1080 their x values are 0, 230.4, 460.8, 691.2 and 921.6, all at y 21.6.
            d song = new d((float) (i * (screenWidth * 0.12d)),
                    (float) (screenHeight * 0.02d), region, this.l()) {
                @Override
                public boolean a(org.andengine.d.b.a_2 pSceneTouchEvent,
                                              float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    if (pSceneTouchEvent.e() == MotionEvent.ACTION_DOWN) {
                        try {
                            // Touching the selected song pauses it if it is playing, or restarts
                            // it if not; touching another stops and releases the current song,
                            // resets the old button and starts the new one looping with a rocking
                            // -45 to 45 degree animation.
                            if (selectedSongIndex == songNumber) {

                                // Here h() is the test that chooses between pausing with e() and
                                // rebuilding; the pause path also calls n() and b(0f) on this
                                // button.
                                if (currentMusic != null
                                        && currentMusic.h()) {
                                    currentMusic.e();
                                    this.n();
                                    this.b(0f);
                                } else {
                                    // the paused music of this song is let go before it starts anew
                                    if (currentMusic != null) {
                                        currentMusic.release();
                                        currentMusic = null;
                                    }
                                    currentMusic = org.andengine.a.b.b
                                            .a(PlayerActivity.this.y
                                                            .j(),
                                                    PlayerActivity.this,
                                                    songFiles[songNumber]);
                                    currentMusic.a(true);
                                    currentMusic.d();
                                    this.a(new org.andengine.c.a.d(
                                            new g(
                                                    new org.andengine.c.a.f(
                                                            1.5f,
                                                            -45,
                                                            45),
                                                    new org.andengine.c.a.f(
                                                            1.5f,
                                                            45,
                                                            -45))));
                                    playingSprite = this;
                                }
                            } else {
                                // Switching songs stops and releases the old music and calls n()
                                // and b(0f) on the previous button before the new one takes over;
                                // if creating the new music throws, currentMusic stays null and
                                // selectedSongIndex already names the new song.
                                if (currentMusic != null) {
                                    currentMusic.e();
                                    currentMusic.release();
                                    currentMusic = null;
                                    if (playingSprite != null) {
                                        playingSprite.n();
                                        playingSprite.b(0f);
                                    }
                                }
                                selectedSongIndex = songNumber;
                                currentMusic = org.andengine.a.b.b
                                        .a(PlayerActivity.this.y
                                                        .j(), PlayerActivity.this,
                                                songFiles[songNumber]);
                                currentMusic.a(true);
                                currentMusic.d();
                                this.a(new org.andengine.c.a.d(
                                        new g(
                                                new org.andengine.c.a.f(
                                                        1.5f,
                                                        -45,
                                                        45),
                                                new org.andengine.c.a.f(
                                                        1.5f,
                                                        45,
                                                        -45))));
                                playingSprite = this;
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Every song event, down or not, is also passed to the base handler, whose
                    // result is returned.
                    return super.a(pSceneTouchEvent,
                            pTouchAreaLocalX, pTouchAreaLocalY);
                }

            };
            this.scene.b(song);
            this.scene.a(song);
        }

        // Placed flush with the top-right corner, at x equal to the screen width minus its own
        // width.
        backButton = new d(screenWidth
                - this.backButtonRegion.b(), 0, this.backButtonRegion, this.l()) {

            @Override
            public boolean a(
                    org.andengine.d.b.a_2 pSceneTouchEvent,
                    float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.e() == MotionEvent.ACTION_DOWN) {
                    finish();
                }
                return super.a(pSceneTouchEvent, pTouchAreaLocalX,
                        pTouchAreaLocalY);
            }

        };

        // Notes, the back button and then the sticks are added after the keys and song buttons,
        // making the sticks the last children added.
        this.scene.b(noteBatch);
        this.scene.b(backButton);
        this.scene.a(backButton);
        if (currentInstrument.isStick()) {
            this.scene.b(leftHand);
            this.scene.b(rightHand);
        }
    }


    /**
     * Stops the running song with e() and calls n() on its button, but keeps currentMusic and
     * selectedSongIndex; a later touch on that button takes the rebuild path when h() reports
     * false.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (currentMusic != null && currentMusic.h()) {
            currentMusic.e();
            if (playingSprite != null) {
                playingSprite.n();
            }
        }

    }

    @Override
    protected synchronized void onResume() {
        super.onResume();

    }

}
