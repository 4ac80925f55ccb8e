package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;

public class InAppReviewLibrary extends JSLibrary {

    // Dispatches a call by its interned function name and logs the handled call.
    @Override
    public final Object[] execute(String functionName, Object[] args) {
        String name = functionName.intern();
        KonyLogger logger;
        String tag;
        char pairFirst;
        char pairSecond;
        String pairBase;
        String message;
        pairMessage: {
            if (name != StringDecoder.decode("",
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf114),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf166),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf104))) {
                if (name == StringDecoder.decodeInterned("",
                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b18),
                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b))) {
                    setIdleTimeout(args);
                    logger = KonyApplication.getKonyLoggerInstance();
                    tag = StringDecoder.decodeInterned("",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf17b),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be2));
                    message = StringDecoder.decodeInterned("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4e),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102));
                    logger.log(1, tag, message);
                    return null;
                }
                char firstChar;
                char secondChar;
                char thirdChar;
                String tripleBase;
                if (name == StringDecoder.decode("",
                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf12a),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e442),
                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5))) {
                    clearIdleTimeout();
                    logger = KonyApplication.getKonyLoggerInstance();
                    tag = StringDecoder.decode("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be45),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e));
                    firstChar = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4fb);
                    secondChar = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be30);
                    thirdChar = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b);
                    tripleBase = "";
                } else {
                    if (name == StringDecoder.decodeInterned("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be74),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3))) {
                        applyConfig2(args);
                        logger = KonyApplication.getKonyLoggerInstance();
                        tag = StringDecoder.decodeInterned("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4bd),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10d));
                        pairFirst = (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc7);
                        pairSecond = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2);
                        pairBase = "";
                        break pairMessage;
                    }
                    if (name == StringDecoder.decodeInterned("",
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e7),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6))) {
                        requestReview(args);
                        KonyApplication.getKonyLoggerInstance()
                                .log(1,
                                StringDecoder.decode("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b67),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be50),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf102)),
                                StringDecoder.decode("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b74),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e457),
                                (char) (0x9384e4e7 ^ Xoroshiro128Plus.seedInt())));
                        // The computed value is not used.
                        int check = (counterValue() + counterOffset())
                                * counterValue() % counterModulus();
                        updateCounter();
                        return null;
                    }
                    if (name == StringDecoder.decodeInterned("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4a3),
                            (char) (0x49faf102 ^ RingSeedGenerator.warmUpRing()))) {
                        onAnotherBackPressed();
                        logger = KonyApplication.getKonyLoggerInstance();
                        int seed = TertiarySeed.value();
                        int check = (counterValue() + counterOffset())
                                * counterValue() % counterModulus();
                        updateCounter();
                        tag = StringDecoder.decodeInterned("",
                                (char) (seed ^ 0x1f68beb1),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5));
                        pairFirst = (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec3);
                        pairSecond = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8e);
                        pairBase = "";
                        break pairMessage;
                    }
                    if (name == StringDecoder.decodeInterned("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bed4),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103))) {
                        onResume(args);
                        logger = KonyApplication.getKonyLoggerInstance();
                        tag = StringDecoder.decode("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e454),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be6b),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4));
                        pairFirst = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1db);
                        pairSecond = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf10c);
                        pairBase = "";
                        break pairMessage;
                    }
                    if (name == StringDecoder.decodeInterned("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be41),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e7))) {
                        onPause(args);
                        logger = KonyApplication.getKonyLoggerInstance();
                        tag = StringDecoder.decodeInterned("",
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61b41),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be1));
                        firstChar = (char) (XorShiftRandom.nextInt() ^ 0xc8e61bed);
                        secondChar = (char) (0x9384e443 ^ Xoroshiro128Plus.seedInt());
                        thirdChar = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103);
                        tripleBase = "";
                    } else if (name
                            == StringDecoder.decode("",
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e436),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be42),
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f))) {
                        onDestroy(args);
                        logger = KonyApplication.getKonyLoggerInstance();
                        tag = StringDecoder.decodeInterned("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be95),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be8));
                        firstChar = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e47d);
                        secondChar = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f0);
                        thirdChar = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d);
                        tripleBase = "";
                    } else if (name
                            == StringDecoder.decode("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be41),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b48),
                            (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101))) {
                        onConfigurationChanged(args);
                        logger = KonyApplication.getKonyLoggerInstance();
                        tag = StringDecoder.decodeInterned("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d7),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be9));
                        firstChar = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be2c);
                        secondChar = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf159);
                        thirdChar = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1);
                        tripleBase = "";
                    } else if (name
                            != StringDecoder.decode("",
                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5f),
                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e460),
                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3))) {
                        if (name.equals(StringDecoder.decode("",
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be7c),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e1)))) {
                            compressImage(args);
                            logger = KonyApplication.getKonyLoggerInstance();
                            tag = StringDecoder.decode("",
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68beff),
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea4),
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100));
                            message = StringDecoder.decode("",
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be1d),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b12),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0));
                            logger.log(1, tag, message);
                            return null;
                        }
                        if (name.equals(StringDecoder.decode("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e486),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18d),
                                (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4)))) {
                            setErrorHandler(args);
                            int counter = counterValue();
                            int check = counter
                                    * (counterOffset() + counter)
                                    % counterModulus();
                            logger = KonyApplication.getKonyLoggerInstance();
                            tag = StringDecoder.decodeInterned("",
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf15f),
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e5));
                            pairFirst = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf156);
                            pairSecond = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2);
                            pairBase = "";
                            break pairMessage;
                        }
                        if (name == StringDecoder.decodeInterned("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e443),
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf101))) {
                            return getPlatformInfo();
                        }
                        Object[] result;
                        KonyLogger resultLogger;
                        String resultTag;
                        char resultFirst;
                        char resultSecond;
                        String resultBase;
                        if (name == StringDecoder.decode("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4f5),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b1),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8c))) {
                            result = handleBackPress(args);
                            resultLogger = KonyApplication.getKonyLoggerInstance();
                            resultTag = StringDecoder.decodeInterned("",
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61bc0),
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4));
                            resultFirst = (char) (XorShiftRandom.nextInt() ^ 0xc8e61bf0);
                            resultSecond = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf105);
                            resultBase = "";
                            resultLogger.log(1, resultTag,
                                    StringDecoder.decodeInterned(resultBase, resultFirst, resultSecond));
                            return result;
                        }
                        if (name == StringDecoder.decode("",
                                (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf18f),
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e434),
                                (char) (0x9384e4e1 ^ Xoroshiro128Plus.seedInt()))) {
                            registerSettingsCallback(args);
                            logger = KonyApplication.getKonyLoggerInstance();
                            tag = StringDecoder.decode("",
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e452),
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1e3),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61be4));
                            firstChar = (char) (XorShiftRandom.nextInt() ^ 0xc8e61bcd);
                            secondChar = (char) (XorShiftRandom.nextInt() ^ 0xc8e61b92);
                            thirdChar = (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3);
                            tripleBase = "";
                        } else {
                            if (name == StringDecoder.decodeInterned("",
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b39),
                                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf103))) {
                                result = handleResume(args);
                                resultLogger = KonyApplication.getKonyLoggerInstance();
                                resultTag = StringDecoder.decodeInterned("",
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e497),
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f));
                                resultFirst = (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf1cd);
                                resultSecond = (char) (XorShiftRandom.nextInt() ^ 0xc8e61be3);
                                resultBase = "";
                                resultLogger.log(1, resultTag,
                                        StringDecoder.decodeInterned(resultBase, resultFirst, resultSecond));
                                return result;
                            }
                            if (name == StringDecoder.decode("",
                                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be2d),
                                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b03),
                                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e0))) {
                                unregisterCallbacks(args);
                                logger = KonyApplication.getKonyLoggerInstance();
                                tag = StringDecoder.decodeInterned("",
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be34),
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e3));
                                firstChar = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4bc);
                                secondChar = (char) (XorShiftRandom.nextInt() ^ 0xc8e61bb0);
                                thirdChar = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2);
                                tripleBase = "";
                            } else {
                                if (name != StringDecoder.decode("",
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf124),
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68bef4),
                                        (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100))) {
                                    if (name == StringDecoder.decodeInterned("",
                                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b2d),
                                            (char) (RingSeedGenerator.warmUpRing()
                                            ^ 0x49faf105))) {
                                        logArguments(args);
                                        logger = KonyApplication.getKonyLoggerInstance();
                                        tag = StringDecoder.decode("",
                                                (char) (XorShiftRandom.nextInt()
                                                ^ 0xc8e61b4e),
                                                (char) (XorShiftRandom.nextInt()
                                                ^ 0xc8e61b7c),
                                                (char) (Xoroshiro128Plus.seedInt()
                                                ^ 0x9384e4e2));
                                        pairFirst = (char) (XorShiftRandom.nextInt() ^ 0xc8e61b03);
                                        pairSecond = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a);
                                        pairBase = "";
                                        break pairMessage;
                                    }
                                    if (name == StringDecoder.decode("",
                                            (char) (RingSeedGenerator.warmUpRing()
                                            ^ 0x49faf1b2),
                                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61bac),
                                            (char) (RingSeedGenerator.warmUpRing()
                                            ^ 0x49faf100))) {
                                        handleLowMemory(args);
                                        logger = KonyApplication.getKonyLoggerInstance();
                                        tag = StringDecoder.decodeInterned("",
                                                (char) (Xoroshiro128Plus.seedInt()
                                                ^ 0x9384e47e),
                                                (char) (Xoroshiro128Plus.seedInt()
                                                ^ 0x9384e4e8));
                                        pairFirst = (char) (SplitMix64.nextSeedInt() ^ 0x1f68bec4);
                                        pairSecond = (char) (RingSeedGenerator.warmUpRing()
                                                ^ 0x49faf100);
                                        pairBase = "";
                                        break pairMessage;
                                    }
                                    if (name == StringDecoder.decodeInterned("",
                                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be18),
                                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be0))) {
                                        if (args != null && args.length != 0) {
                                            Object[] wrapped = {describeValue(args[0])};
                                            KonyApplication.getKonyLoggerInstance()
                                                    .log(1,
                                                    StringDecoder.decode("",
                                                    (char) (Xoroshiro128Plus.seedInt()
                                                    ^ 0x9384e48d),
                                                    (char) (XorShiftRandom.nextInt()
                                                    ^ 0xc8e61b2f),
                                                    (char) (Xoroshiro128Plus.seedInt()
                                                    ^ 0x9384e4e6)),
                                                    StringDecoder.decodeInterned("",
                                                    (char) (Xoroshiro128Plus.seedInt()
                                                    ^ 0x9384e42c),
                                                    (char) (XorShiftRandom.nextInt()
                                                    ^ 0xc8e61be8)));
                                            return wrapped;
                                        }
                                        KonyApplication.getKonyLoggerInstance()
                                                .log(3,
                                                StringDecoder.decodeInterned("",
                                                (char) (RingSeedGenerator.warmUpRing()
                                                ^ 0x49faf1e6),
                                                (char) (XorShiftRandom.nextInt()
                                                ^ 0xc8e61be6)),
                                                StringDecoder.decode("",
                                                (char) (XorShiftRandom.nextInt()
                                                ^ 0xc8e61bec),
                                                (char) (Xoroshiro128Plus.seedInt()
                                                ^ 0x9384e4f9),
                                                (char) (XorShiftRandom.nextInt()
                                                ^ 0xc8e61be6)) + args
                                                + StringDecoder.decodeInterned("",
                                                (char) (Xoroshiro128Plus.seedInt()
                                                ^ 0x9384e427),
                                                (char) (SplitMix64.nextSeedInt()
                                                ^ 0x1f68be8d)));
                                        return null;
                                    }
                                    int check = (counterValue() + counterOffset())
                                            * counterValue() % counterModulus();
                                    updateCounter();
                                    if (name == StringDecoder.decodeInterned("",
                                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be92),
                                            (char) (0x9384e4e8 ^ Xoroshiro128Plus.seedInt()))
                                            || name
                                            == StringDecoder.decode("",
                                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be4c),
                                            (char) (RingSeedGenerator.warmUpRing()
                                            ^ 0x49faf184),
                                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f))) {
                                        handleTouchEvent(args);
                                        return null;
                                    }
                                    if (name == StringDecoder.decodeInterned("",
                                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e451),
                                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82))) {
                                        return handlePause(args);
                                    }
                                    if (name == StringDecoder.decode("",
                                            (char) (RingSeedGenerator.warmUpRing()
                                            ^ 0x49faf1f3),
                                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bedc),
                                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e2))) {
                                        return readBytes(args);
                                    }
                                    if (name == StringDecoder.decode("",
                                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68bedc),
                                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61bad),
                                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4))) {
                                        return getVersionInfo();
                                    }
                                    if (name == StringDecoder.decode("",
                                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e49a),
                                            (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b8),
                                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5))) {
                                        return writeToRegistry(args);
                                    }
                                    if (name == StringDecoder.decodeInterned("",
                                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b4a),
                                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be82))) {
                                        return readFromRegistry(args);
                                    }
                                    if (name != StringDecoder.decode("",
                                            (char) (XorShiftRandom.nextInt() ^ 0xc8e61b57),
                                            (char) (RingSeedGenerator.warmUpRing()
                                            ^ 0x49faf1cb),
                                            (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8a))) {
                                        throw new LuaError(StringDecoder.decodeInterned("",
                                                (char) (SplitMix64.nextSeedInt()
                                                ^ 0x1f68bef8),
                                                (char) (SplitMix64.nextSeedInt()
                                                ^ 0x1f68be8f)), 108);
                                    }
                                    return readFromRegistryList(args);
                                }
                                resetState();
                                logger = KonyApplication.getKonyLoggerInstance();
                                tag = StringDecoder.decode("",
                                        (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e492),
                                        (char) (XorShiftRandom.nextInt() ^ 0xc8e61b5e),
                                        (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8d));
                                firstChar = (char) (XorShiftRandom.nextInt() ^ 0xc8e61b82);
                                secondChar = (char) (SplitMix64.nextSeedInt() ^ 0x1f68bea1);
                                thirdChar = (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8f);
                                tripleBase = "";
                            }
                        }
                    } else {
                        deleteFromRegistry(args);
                        logger = KonyApplication.getKonyLoggerInstance();
                        tag = StringDecoder.decode("",
                                (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4b0),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be5b),
                                (char) (SplitMix64.nextSeedInt() ^ 0x1f68be8b));
                        firstChar = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4d5);
                        secondChar = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e40d);
                        thirdChar = (char) (XorShiftRandom.nextInt() ^ 0xc8e61be5);
                        tripleBase = "";
                    }
                }
                message = StringDecoder.decode(tripleBase, firstChar, secondChar, thirdChar);
                logger.log(1, tag, message);
                return null;
            }
            KonyApplication.getKonyLoggerInstance()
                    .log(1,
                    StringDecoder.decodeInterned("",
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e448),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e6)),
                    StringDecoder.decodeInterned("",
                    (char) (XorShiftRandom.nextInt() ^ 0xc8e61b23),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf100)));
            LibraryState.reset();
            logger = KonyApplication.getKonyLoggerInstance();
            tag = StringDecoder.decode("",
                    (char) (SplitMix64.nextSeedInt() ^ 0x1f68be83),
                    (char) (RingSeedGenerator.warmUpRing() ^ 0x49faf199),
                    (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e4));
            pairFirst = (char) (SplitMix64.nextSeedInt() ^ 0x1f68beb7);
            pairSecond = (char) (Xoroshiro128Plus.seedInt() ^ 0x9384e4e8);
            pairBase = "";
        }
        message = StringDecoder.decodeInterned(pairBase, pairFirst, pairSecond);
        logger.log(1, tag, message);
        return null;
    }
}
