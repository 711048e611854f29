/*
 * Holds a stage: an ordered list of element models, image paths, typeface indices and a theme id.
 * It converts the stage to and from Java serialization bytes or files. Both read paths go through
 * a stream whose class lookup accepts only primitive arrays and names under the application's own
 * package prefix, java.lang or java.util. After reading, stages below version 2 get their element
 * ids renumbered. The query methods scan the element list, so that list must be set before they
 * are called.
 */
package com.yy.only.diy.model;

import com.yy.only.diy.ElementType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Set;

public class StageModel extends Model {
	/**
	 * Order matters here: for old stages the list index becomes the element id, and
	 * getLockElementModel returns the first lock element it finds.
	 */
	LinkedList<ElementModel> mElementModels;
	ArrayList<String> mImagePaths;
	Set<Integer> mTypefaceIndexSet;
	private String mThemeID;

	private static final long serialVersionUID = 1L;

	/**
	 * For stages with a version below 2, sets each element's id to its list position, so the first
	 * element gets 0 and the third gets 2; newer stages keep their stored ids. A null stage, which
	 * is what a failed read returns, is skipped.
	 */
	private static void dispatchElementIdsForStage(StageModel stage) {
		if (stage != null && stage.getVersion() < 2) {
			LinkedList<ElementModel> models = stage.getElementModels();
			for (int i = 0; i < models.size(); ++i) {
				ElementModel model = models.get(i);
				model.setElementId(i);
			}
		}
	}

	/**
	 * Decides whether a serialized class name may be loaded. Array descriptors lose their leading
	 * brackets first: "[[I" becomes "I", a one-letter primitive code, and is accepted;
	 * "[Ljava.lang.String;" becomes "java.lang.String" and then passes the prefix check. Every
	 * other name must start with the application's package prefix, java.lang. or java.util.
	 */
	private static boolean isStageClassName(String name) {
		String type = name;
		if (type.startsWith("[")) {
			while (type.startsWith("[")) {
				type = type.substring(1);
			}
			if (type.length() == 1) {
				return true;
			}
			if (type.startsWith("L") && type.endsWith(";")) {
				type = type.substring(1, type.length() - 1);
			}
		}
		return type.startsWith("com.yy.only.") || type.startsWith("java.lang.") || type.startsWith("java.util.");
	}

	/**
	 * Each object read through this stream, including nested field objects, goes through
	 * resolveClass first, so one name that fails the check aborts the whole read with
	 * InvalidClassException.
	 */
	private static ObjectInputStream openStageStream(InputStream in) throws IOException {
		return new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				if (!isStageClassName(desc.getName())) {
					throw new InvalidClassException(desc.getName(), "Unexpected class in stage data");
				}
				return super.resolveClass(desc);
			}
		};
	}

	/**
	 * Returns null when the file is missing or unreadable, holds a rejected class, or is not a
	 * StageModel; the exception is printed, not rethrown.
	 */
	public static StageModel fromFile(String filePath) {
		StageModel stage = null;
		try (FileInputStream fileInputStream = new FileInputStream(filePath)) {
			ObjectInputStream objectInputStream = openStageStream(fileInputStream);
			// For any other allowed type the cast throws ClassCastException, which the catch below
			// turns into a null result.
			stage = (StageModel) objectInputStream.readObject();

			objectInputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the try block, so ids are renumbered only once the object has been fully
		// read.
		dispatchElementIdsForStage(stage);
		return stage;
	}

	/**
	 * Same contract as fromFile but reads from memory; null data returns null and prints nothing.
	 */
	public static StageModel fromBytes(byte[] data) {
		StageModel stage = null;
		if (data == null) {
			return null;
		}
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			ObjectInputStream ois = openStageStream(bais);
			stage = (StageModel) ois.readObject();

			bais.close();
			ois.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		dispatchElementIdsForStage(stage);
		return stage;
	}

	/**
	 * Serializes this stage together with its element list; returns null if any field fails to
	 * serialize.
	 */
	public byte[] toBytes() {
		byte[] data = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(this);
			data = new byte[baos.size()];
			data = baos.toByteArray();

			baos.close();
			oos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Deletes an existing regular file first, then writes the serialized stage; failures are only
	 * printed and nothing is returned.
	 */
	public void toFile(String filePath) {
		File file = new File(filePath);
		if (file.exists() && file.isFile()) {
			file.delete();
		}
		try {
			FileOutputStream fileOutputStream = new FileOutputStream(filePath);
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
			objectOutputStream.writeObject(this);
			objectOutputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public LinkedList<ElementModel> getElementModels() {
		return mElementModels;
	}

	public void setElementModels(LinkedList<ElementModel> elementModels) {
		this.mElementModels = elementModels;
	}

	public ArrayList<String> getImagePaths() {
		return mImagePaths;
	}

	public void setImagePaths(ArrayList<String> imagePaths) {
		this.mImagePaths = imagePaths;
	}

	public Set<Integer> getTypefaceIdsSet() {
		return mTypefaceIndexSet;
	}

	public void setTypefaceIndexSet(Set<Integer> typefaceIndexSet) {
		this.mTypefaceIndexSet = typefaceIndexSet;
	}

	public String getThemeID() {
		return mThemeID;
	}

	public void setThemeID(String themeID) {
		this.mThemeID = themeID;
	}

	public boolean hasLock() {
		return getLockElementModel() != null;
	}

	/**
	 * True only for pattern, text password and image password locks; a lock element of any other
	 * class, such as TextSlideLockElementModel, gives false.
	 */
	public boolean needsPassword() {
		LockElementModel lockElementModel = getLockElementModel();
		return lockElementModel != null && (lockElementModel instanceof PatternLockElementModal || lockElementModel instanceof TextPasswordLockElementModel || lockElementModel instanceof ImagePasswordLockElementModel);
	}

	/**
	 * Returns the first element whose type is a lock type, cast to LockElementModel, or null when
	 * there is none.
	 */
	public LockElementModel getLockElementModel() {
		LockElementModel model = null;
		for (ElementModel elementModel : mElementModels) {
			if (ElementType.isLockType(elementModel.getElementType())) {
				model = (LockElementModel) elementModel;
				break;
			}
		}
		return model;
	}

	public boolean hasType(int type) {
		for (ElementModel elementModel : mElementModels) {
			if (elementModel.getElementType() == type) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The stage needs the highest min version among its elements and never less than 1: elements
	 * needing 1, 2 and 1 give 2, and an empty list gives 1.
	 */
	public int getMinVersion() {
		int minVersion = 1;
		for (ElementModel elementModel : mElementModels) {
			minVersion = Math.max(elementModel.getMinVersion(), minVersion);
		}
		return minVersion;
	}
}
