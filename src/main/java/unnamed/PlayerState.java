package unnamed;

/**
 * The order of these constants fixes ordinal() and compareTo(). Reordering them changes both.
 */
public enum PlayerState {
	NONE,				// 초기화 이전
	INIT,				// 설정 등 초기화 중
	OPENING,			// 오픈 중
	OPENED,				// 오픈 후
	STARTING, 			// 시작 중 
	STARTED, 			// 시작 후 
	SEEKING,			// Seek 수행 중
	PAUSING, 			// 포즈 중
	PAUSED, 			// 포즈 후
	END,                // 제생 중 종료
	STOPPING, 			// 정지 중
	STOPPED, 			// 정지 후
	CLOSED,                 // 닫힘
	ERROR				// 오류 발생
}
