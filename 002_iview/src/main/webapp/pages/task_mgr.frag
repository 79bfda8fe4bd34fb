<div>Task Manager</div>
